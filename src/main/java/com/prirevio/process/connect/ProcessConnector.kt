package com.prirevio.process.connect

/**
 * Gives the connectors this process has built. A sub process sends to the main process through
 * factory.mainConnector(), which stays null until MainProcessConnector.getInstance has built the
 * connector.
 */
class ProcessConnector private constructor() {

    fun mainConnector(): MainProcessConnector? = MainProcessConnector.instanceOrNull

    companion object {
        @JvmField
        val factory = ProcessConnector()
    }
}
