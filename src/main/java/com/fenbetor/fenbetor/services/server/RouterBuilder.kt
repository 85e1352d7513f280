package com.fenbetor.fenbetor.services.server

/**
 * Contracts used to Create Retrofit Services
 */

interface RouterBuilder {
    /**
     * Creates our retrofit router to provide communication to fenbetor server
     * @param clazz the service interface to implement
     * @return an implementation of [clazz]
     */
    fun <T> createRouter(clazz: Class<T>): T
}
