package com.fenbetor.fenbetor.debug

import com.fenbetor.fenbetor.system.EndpointStore

//Entries should stay in the same position across each list here
class EndpointDataSource {
    /**
     * Index i in endpointNames labels index i in endpoints; both lists must keep equal length and
     * order.
     */
    companion object {
        val endpointNames get() = listOf(
            "testing-dev",
            "testing-prod",
            "sales",
            "production") + unlisted()
        private val listed = listOf(
            "https://api-testing-dev.service.example",
            "https://api-testing-prod.service.example",
            "https://api-beta.service.example", //Sales is beta
            "https://api-3-0.service.example") //Production is 3.0
        val endpoints get() = listed + unlisted()

        /** The endpoint in use when it is none of the above (one stored in the Endpoint setting), named by its URL. */
        private fun unlisted() = listOf(EndpointStore.endPoint) - listed
    }
}
