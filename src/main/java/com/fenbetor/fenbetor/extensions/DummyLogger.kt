package com.fenbetor.fenbetor.extensions

//TODO Look into making the dummy logger a router and usable for testing
internal class DummyLogger : Logger {

    /**
     * All four levels discard their message.
     */
    override fun i(message: String) {
    }

    override fun v(message: String) {
    }

    override fun d(message: String) {
    }

    override fun e(message: String) {
    }
}
