/*
 * Registers quote servers on the SessionManager for each market. A type of "1" selects the
 * real-time pair of server codes and "2" selects the delayed pair. The three arrays run in
 * parallel: entry i of marketTypes picks row i of quoteCodes and delayedQuoteCodes, in HK, US, CN
 * order. updateUsSubscriptions swaps the US pair when its type changes.
 */
package com.drateto.telegram.kotlin.subbrokerage

import com.drateto.variable.`object`.AppConfig
import trade.SessionManager

object SubBrokerageManager {

    /**
     * This order must match the rows of both code tables.
     */
    private val marketTypes: Array<String> = arrayOf(
        AppConfig.HKType,
        AppConfig.USType,
        AppConfig.CNType
    )

    private val quoteCodes = arrayOf(
        arrayOf("HKQ", "HKP"),
        arrayOf("USQ", "USP"),
        arrayOf("SSQ", "SSP")
    )

    private val delayedQuoteCodes = arrayOf(
        arrayOf("DHKQ", "DHKP"),
        arrayOf("DUSQ", "DUSP"),
        arrayOf("DSSQ", "DSSP")
    )

    enum class ServerType(val serverName: String) {
        US("USS"),
        CN("SDJ"),
        HK("HKS")
    }

    /**
     * Adds servers and removes none. For each market, "1" adds its real-time pair and "2" adds its
     * delayed pair; any other value adds nothing.
     */
    fun unsubscribeAll() {
        val session = SessionManager.getInstance()
        marketTypes.indices.forEach { i ->
            when {
                marketTypes[i].equals("1", ignoreCase = true) -> {
                    session.addServer(quoteCodes[i][0])
                    session.addServer(quoteCodes[i][1])
                }

                marketTypes[i].equals("2", ignoreCase = true) -> {
                    session.addServer(delayedQuoteCodes[i][0])
                    session.addServer(delayedQuoteCodes[i][1])
                }
            }
        }
    }

    /**
     * Acts only for ServerType.US, and only when the value changed. It drops the old pair where
     * present, then adds the new one. For example, "1" to "2" removes USQ and USP and adds DUSQ
     * and DUSP. Values other than "1" and "2" remove or add nothing.
     */
    fun updateUsSubscriptions(serverType: ServerType, newValue: String, oldValue: String) {
        val session = SessionManager.getInstance()
        if (newValue != oldValue && serverType == ServerType.US) {
            when (oldValue) {
                "1" -> {
                    if (session.hasServer("USQ")) session.removeServer("USQ")
                    if (session.hasServer("USP")) session.removeServer("USP")
                }

                "2" -> {
                    if (session.hasServer("DUSQ")) session.removeServer("DUSQ")
                    if (session.hasServer("DUSP")) session.removeServer("DUSP")
                }
            }

            when (newValue) {
                "1" -> {
                    session.addServer("USQ")
                    session.addServer("USP")
                }

                "2" -> {
                    session.addServer("DUSQ")
                    session.addServer("DUSP")
                }
            }
        }
    }
}
