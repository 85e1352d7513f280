/*
 * Serializable wrapper that lets a suspend lambda travel through WorkManager input data to
 * GeneralWorker.
 */
package com.fenbetor.lib.system.workmanager

import com.fenbetor.kinject.Container
import com.fenbetor.lib.system.workmanager.models.WorkResult

import java.io.Serializable

data class WorkerBlock(val block: suspend (Container) -> WorkResult) : Serializable
