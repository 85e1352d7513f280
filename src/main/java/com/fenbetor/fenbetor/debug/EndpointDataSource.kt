package com.fenbetor.fenbetor.debug

//Entries should stay in the same position across each list here
class EndpointDataSource {
    /**
     * Index i in endpointNames labels index i in endpoints; both lists must keep equal length and
     * order.
     */
    companion object {
        val endpointNames = listOf(
            "testing-dev",
            "testing-prod",
            "sales",
            "production")
        val endpoints = listOf(
            "https://api-testing-dev.service.example",
            "https://api-testing-prod.service.example",
            "https://api-beta.service.example", //Sales is beta
            "https://api-3-0.service.example") //Production is 3.0
    }
}
