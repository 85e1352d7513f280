/*
 * Supplies two Room databases of the same PPDatabase type, told apart by the Disk and Memory
 * qualifiers, so each injection site picks one by its annotation. The disk copy persists on the
 * device and is upgraded through the registered migrations. The in-memory copy starts empty each
 * time it is built. Both are singletons, so each qualifier yields one shared instance per
 * component.
 */
package com.fenbetor.di.modules

import android.app.Application
import android.arch.persistence.room.Room
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.database.migrations.Migration_10_11
import com.fenbetor.fenbetor.database.migrations.Migration_11_12
import com.fenbetor.fenbetor.database.migrations.Migration_12_13
import com.fenbetor.fenbetor.database.migrations.Migration_13_14
import com.fenbetor.fenbetor.database.migrations.Migration_1_2
import com.fenbetor.fenbetor.database.migrations.Migration_2_3
import com.fenbetor.fenbetor.database.migrations.Migration_3_4
import com.fenbetor.fenbetor.database.migrations.Migration_4_5
import com.fenbetor.fenbetor.database.migrations.Migration_5_6
import com.fenbetor.fenbetor.database.migrations.Migration_6_7
import com.fenbetor.fenbetor.database.migrations.Migration_7_8
import com.fenbetor.fenbetor.database.migrations.Migration_8_9
import com.fenbetor.fenbetor.database.migrations.Migration_9_10
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    @Disk
    fun provideDiskDatabase(application: Application): PPDatabase {
        // The name is the database file, so changing it opens a new empty file. Room chooses
        // migrations by their start and end versions, not by list order, and throws if no chain
        // reaches the current schema.
        return Room.databaseBuilder(application, PPDatabase::class.java, "default-pp-database")
                .addMigrations(Migration_1_2(), Migration_2_3(), Migration_3_4(), Migration_4_5(), Migration_5_6(), Migration_6_7(), Migration_7_8(), Migration_8_9(), Migration_9_10(), Migration_10_11(), Migration_11_12(), Migration_12_13(), Migration_13_14())
                .build()
    }

    @Provides
    @Singleton
    @Memory
    fun provideMemoryDatabase(application: Application): PPDatabase {
        // No migrations are registered here because this database is created fresh and its
        // contents vanish when it closes.
        return Room.inMemoryDatabaseBuilder(application, PPDatabase::class.java)
                .build()
    }

}
