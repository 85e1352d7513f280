/*
 * Binds GiftLoader to PPGiftLoader, so every GiftLoader injection in a singleton component shares
 * one PPGiftLoader.
 */
package com.fenbetor.di.modules

import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.loaders.impl.PPGiftLoader
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class LoaderModule {

    @Binds
    @Singleton
    abstract fun bindGiftLoader(giftLoader: PPGiftLoader): GiftLoader
}
