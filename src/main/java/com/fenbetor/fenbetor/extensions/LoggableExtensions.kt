/*
 * Each access builds a new logger: a PPLogger tagged with the class's simple name in dev builds,
 * otherwise a DummyLogger.
 */
package com.fenbetor.fenbetor.extensions

import com.fenbetor.fenbetor.system.PPBuild

val Any.log: Logger get() = if(PPBuild.variant == PPBuild.Variants.dev) PPLogger(javaClass.simpleName) else DummyLogger()
