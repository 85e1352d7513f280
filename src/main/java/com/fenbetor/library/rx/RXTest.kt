/*
 * Emits one fixed string through an Observable and logs it at debug level.
 */
package com.fenbetor.library.rx

import android.util.Log
import io.reactivex.Observable

class RXTest {

    fun testRx() {
        Observable.just("Hello world").subscribe { s ->
            Log.d("Observable", s)
        }
    }

}
