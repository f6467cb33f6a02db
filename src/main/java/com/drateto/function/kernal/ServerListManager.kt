/*
 * Picks a game-server address list for the current SessionUtil mode, requests it from one server
 * at a time, and stores what comes back. fetchServerList calls resolveServerUris, which fills the
 * shared companion state: serverUris, currentGroup and the starting serverIndex. sendRequest then
 * goes through buildRequestUrl, sendHttpRequest and handleServerResponse, moving to the next URI
 * on each error until every URI has been tried once, then parsing the cached reply instead. A
 * successful parse stores the reply, the server position and a success counter in preferences, so
 * the next call to resolveServerUris can resume at the same server.
 */
package com.drateto.function.kernal

import common.ByteStore
import common.SessionUtil
import android.content.Context
import app.browser.AppUtils
import c9.PrefStore
import com.google.gson.Gson
import com.drateto.function.BoolRes
import com.drateto.loginflow.FlowSettings
import com.drateto.loginflow.GetServerBackData
import com.drateto.loginflow.LoginFlowUtil
import com.drateto.loginflow.`object`.GSGroup
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.ConstStrings
import com.drateto.variable.utility.ConfigLoader
import trade.HttpExecutor
import trade.HttpTask
import trade.RequestParams
import trade.ResponseCallback
import trade.ResponseError
import trade.SessionManager

class ServerListManager {
    companion object {
        interface ResultCallback

        /**
         * URIs in the order they are tried, set by fetchServerList before any request is built;
         * buildRequestUrl dereferences it with !!, so a null here fails on the first request.
         */
        private var serverUris: Array<String>? = null
        private var currentGroup: GSGroup? = null
        /**
         * Number of URLs built since fetchServerList last reset it, which is the number of servers
         * tried in the current fetch.
         */
        private var requestCount = 0
        /**
         * In-memory copy of the GS_SameIpCount preference: incremented and saved on each parsed
         * reply, and reset to 0 in memory when a request fails over to the next server.
         */
        private var sameIpCount = 0
        /**
         * Position in serverUris of the last server tried; -1 means none yet, so the next
         * buildRequestUrl lands on index 0.
         */
        private var serverIndex = -1

        @JvmStatic
        fun fetchServerList(context: Context, callback: ResultCallback?) {
            requestCount = 0
            serverUris = resolveServerUris(context)
            var wifi = LoginFlowUtil.isWifiConnected(context)
            // TelecomForceWifi is checked first, so it wins when both resource flags are true.
            if (context.resources.getBoolean(BoolRes.TelecomForceWifi)) {
                wifi = true
            } else if (context.resources.getBoolean(BoolRes.TelecomForceCell)) {
                wifi = false
            }
            // A request goes out only on wifi in mode 0; in any other case the URIs and index are
            // resolved but nothing is sent.
            if (wifi && SessionUtil.mode() == 0) {
                sendRequest(context, null, callback)
            }
        }

        private fun loadServerUris(context: Context, mode: Int): Array<String> {
            val ps = PrefStore(context)
            ps.load()
            val js_server = ps.getString("GS_ServerList_" + mode, "")
            // An empty or unparsable stored group falls back to GSGroup(mode), and either way
            // currentGroup also supplies the timeout that sendRequest reads.
            currentGroup = if (js_server.isEmpty()) {
                GSGroup(mode)
            } else {
                parseGroup(js_server) ?: GSGroup(mode)
            }
            return currentGroup!!.randomList
        }

        /**
         * Any exception from Gson, including malformed JSON, yields null rather than propagating.
         */
        private fun parseGroup(groupJson: String): GSGroup? {
            return try {
                val gson = Gson()
                gson.fromJson<GSGroup>(groupJson, GSGroup::class.java)
            } catch (e: Exception) {
                null
            }
        }

        private fun sendRequest(context: Context, path: String?, callback: ResultCallback?) {
            // The group timeout is in seconds; for example 5 becomes 5000 ms, and a missing group
            // or a non-positive value passes 0.
            val timeout = if (currentGroup != null && currentGroup!!.timeout > 0) currentGroup!!.timeout * 1000 else 0
            val url = buildRequestUrl(context, path)
            sendHttpRequest(context, url.toString(), false, timeout, object : LoginFlowUtil.RequestCallback {
                override fun onError(code: String, message: String) {
                    LoginFlowUtil.Logger.log("onHttpException:$code,$message")

                    // buildRequestUrl has already counted this attempt, so with 3 URIs the
                    // requests are counts 1, 2 and 3, and the third failure goes to the cache
                    // path; each URI is tried once per fetch.
                    if (requestCount < serverUris!!.size) {
                        sameIpCount = 0
                        // Retries pass a null callback, and they keep the same path, so the query
                        // parameters stay the same.
                        sendRequest(context, path, null)
                    } else {
                        // All servers failed - try cached data
                        val ps = PrefStore(context)
                        ps.load()
                        val cacheKey = "getServerCache_" + SessionUtil.mode()
                        val cachedData = ps.getString(cacheKey, "")
                        // Cached replies are keyed by the raw mode number; this string maps the
                        // mode to the charge-mode name that handleServerResponse turns back into a
                        // domainIndexKeys slot.
                        val mode = if (SessionUtil.mode() == 0) {
                            "INTERNET"
                        } else if (SessionUtil.mode() == 4) {
                            "QMA"
                        } else if (SessionUtil.mode() == 1) {
                            "CHT"
                        } else if (SessionUtil.mode() == 2) {
                            "FET"
                        } else if (SessionUtil.mode() == 5) {
                            "TCC"
                        } else {
                            ""
                        }
                        // Mode 5 caches and parses the reply as text (WEB); all other modes go
                        // through the byte parser (3G).
                        if (SessionUtil.mode() == 5) {
                            handleServerResponse(context, mode, cachedData, null, "WEB")
                        } else {
                            handleServerResponse(context, mode, null, ByteStore.toBytes(cachedData), "3G")
                        }
                    }
                }

                override fun onSuccess(data: String, bytes: ByteArray?) {
                    val mode = if (SessionUtil.mode() == 0) "INTERNET"
                        else if (SessionUtil.mode() == 4) "QMA"
                        else if (SessionUtil.mode() == 1) "CHT"
                        else if (SessionUtil.mode() == 2) "FET"
                        else if (SessionUtil.mode() == 5) "TCC"
                        else ""
                    if (SessionUtil.mode() == 5) {
                        handleServerResponse(context, mode, data, null, "WEB")
                    } else {
                        handleServerResponse(context, mode, null, ByteStore.toBytes(data), "3G")
                    }
                }
            })
        }

        /**
         * handleServerResponse writes to these slots and resolveServerUris reads from them, both
         * by position. Neither mapping uses slot 4 (VIBODomainIndex). An unmatched mode falls to
         * slot 0.
         */
        private val domainIndexKeys = arrayOf(
            "ChinaDomainIndex",
            "InternetDomainIndex",
            "CHTDomainIndex",
            "FETDomainIndex",
            "VIBODomainIndex",
            "QMADomainIndex",
            "TCCDomainIndex"
        )

        /**
         * In mode 0, a non-empty _GETSERVER_IP entry overrides the stored group, and its
         * serverlist URIs are used in listed order. Modes other than 0, 1, 2, 4 and 5 return null
         * and read the index from slot 0.
         */
        fun resolveServerUris(context: Context): Array<String>? {
            var mode = 0
            val domainIndexBytes = ByteStore.get(context, AppConfig.keyPrefix + "_GETSERVER_IP")
            val domainIndexStr = if (domainIndexBytes != null) ByteStore.readString(domainIndexBytes) else null
            var result: Array<String>? = null
            if (SessionUtil.mode() == 0) {
                if (domainIndexStr != null && domainIndexStr != "") {
                    currentGroup = GSGroup(domainIndexStr)
                    // Collect the URIs from the server list
                    val uris = java.util.ArrayList<String>()
                    val serverCount = currentGroup!!.serverlist.size
                    for (i in 0 until serverCount) {
                        uris.add(currentGroup!!.serverlist[i].uri)
                    }
                    result = uris.toTypedArray()
                } else {
                    result = loadServerUris(context, SessionUtil.mode())
                }
                mode = 1
            } else if (SessionUtil.mode() == 1) {
                result = loadServerUris(context, SessionUtil.mode())
                mode = 2
            } else if (SessionUtil.mode() == 2) {
                result = loadServerUris(context, SessionUtil.mode())
                mode = 3
            } else if (SessionUtil.mode() == 4) {
                result = loadServerUris(context, SessionUtil.mode())
                mode = 5
            } else if (SessionUtil.mode() == 5) {
                result = loadServerUris(context, SessionUtil.mode())
                mode = 6
            }
            val indexBytes = ByteStore.get(context, domainIndexKeys[mode])
            if (indexBytes != null) {
                val ps = PrefStore(context)
                ps.load()
                sameIpCount = ps.getInt("GS_SameIpCount", 0)
                // After three or more stored successes the rotation restarts at the first URI
                // instead of resuming.
                if (sameIpCount >= 3) {
                    sameIpCount = 0
                    serverIndex = -1
                } else {
                    // One is subtracted because buildRequestUrl increments before use; a stored
                    // "2" becomes 1 and the first request goes to index 2 again. A value that is
                    // not an integer makes toInt throw.
                    serverIndex = ByteStore.readString(indexBytes).toInt() - 1
                }
            } else {
                serverIndex = -1
            }
            return result
        }

        /**
         * The parameter is passed on as the m query value.
         */
        fun buildRequestUrl(context: Context, mode: String?): StringBuilder {
            requestCount++
            val serverCount = serverUris!!.size
            serverIndex++
            serverIndex = serverIndex % serverCount
            val url = StringBuilder()
            url.append(serverUris!![serverIndex])
            url.append(buildQueryParams(context, mode))
            return url
        }

        fun buildQueryParams(context: Context, mode: String?): String {
            val query = StringBuilder()
            // Identity values get a "G:" prefix and are encoded; dev, single, s, m and app_ver are
            // appended without encoding.
            query.append("?p=").append(LoginFlowUtil.encode("G:" + AppConfig.keyPrefix))
            query.append("&h=").append(LoginFlowUtil.encode(ConstStrings.host ?: ""))
            query.append("&u=").append(LoginFlowUtil.encode("G:" + AppConfig.userId))
            query.append("&v=").append(LoginFlowUtil.encode("G:" + AppConfig.getDeviceId() + AppConfig.deviceSuffix()))
            query.append("&dev=phone")
            query.append("&single=").append(AppConfig.isSingleMode)
            query.append("&s=1")

            // An explicit m value replaces both the a parameter and the stored uid.
            if (mode != null && mode.isNotEmpty()) {
                query.append("&m=").append(mode)
            } else {
                if (SessionUtil.mode() == 1) {
                    query.append("&a=").append("Android")
                } else {
                    query.append("&a=").append("Android2")
                }
                // If no uid is stored, the request is sent without an m parameter.
                val uidBytes = ByteStore.load(context, "uid")
                if (uidBytes != null) {
                    query.append("&m=").append(ByteStore.readString(uidBytes))
                }
            }

            query.append("&app_ver=").append(AppConfig.getVersion())
            return query.toString()
        }

        fun handleServerResponse(context: Context, chargeMode: String, serverResponse: String?, errorData: ByteArray?, authenticateMode: String) {
            var mode = 0
            // Matching ignores case. CHINA and any unknown name use slot 0.
            if (!chargeMode.equals("CHINA", ignoreCase = true)) {
                if (chargeMode.equals("INTERNET", ignoreCase = true)) {
                    mode = 1
                } else if (chargeMode.equals("QMA", ignoreCase = true)) {
                    mode = 5
                } else if (chargeMode.equals("CHT", ignoreCase = true)) {
                    mode = 2
                } else if (chargeMode.equals("FET", ignoreCase = true)) {
                    mode = 3
                } else if (chargeMode.equals("TCC", ignoreCase = true)) {
                    mode = 6
                }
            }
            // The server position is saved before parsing, so it is stored even when parsing fails
            // or the reply came from the cache.
            ByteStore.save(context, domainIndexKeys[mode], ByteStore.toBytes(serverIndex.toString()))
            val s = FlowSettings()
            s.host = ConstStrings.host ?: ""
            var success = false
            if (authenticateMode.equals("WEB", ignoreCase = true)) {
                // mGetServerBackData is replaced only when an HTTP response arrives. On the cache
                // path it is the instance from the last response, or null, and then success stays
                // false.
                if (mGetServerBackData != null) {
                    success = mGetServerBackData!!.parseResponse(s, serverResponse)
                }
            } else if (authenticateMode.equals("DSP", ignoreCase = true)) {
                if (mGetServerBackData != null) {
                    // DSP expects a non-null serverResponse and hands its bytes to the same byte
                    // parser used for 3G.
                    success = mGetServerBackData!!.parseData(s, serverResponse!!.toByteArray())
                }
            } else {
                if (mGetServerBackData != null) {
                    success = mGetServerBackData!!.parseData(s, errorData)
                }
            }

            if (success) {
                val ps = PrefStore(context)
                ps.load()
                if (authenticateMode.equals("WEB", ignoreCase = true)) {
                    // WEB and DSP cache the text as received, while 3G converts the bytes back to
                    // a string, so the cache path can rebuild them with ByteStore.toBytes.
                    ps.putString("getServerCache_" + SessionUtil.mode(), serverResponse)
                } else if (authenticateMode.equals("DSP", ignoreCase = true)) {
                    ps.putString("getServerCache_" + SessionUtil.mode(), serverResponse)
                } else {
                    ps.putString("getServerCache_" + SessionUtil.mode(), ByteStore.readString(errorData))
                }
                // This counter persists across fetches and is reset only through resolveServerUris
                // or a failover, which sets up the three-success rule above.
                sameIpCount++
                ps.putInt("GS_SameIpCount", sameIpCount)
                ps.putString("ClientIP", mGetServerBackData?.clientIP)
                if (SessionUtil.mode() == 0) {
                    if (SessionUtil.cachedHost() != null) {
                        AppConfig.cachedHost = SessionUtil.cachedHost()
                    }
                    // mGetServerBackData is non-null here because success can only be true after
                    // it parsed the reply.
                    pruneServerIps()
                }
            }
        }

        /**
         * Syncs SessionManager with the server IPs from the parsed reply. Enabled items keyed p,
         * IPA or IPB keep their cache and only get the new list. Other enabled items drop their
         * cache if their IP is missing from the list for their key. Disabled items always drop
         * their cache, and their IP is removed from the list when present.
         */
        private fun pruneServerIps() {
            val sessionManager = SessionManager.getInstance()
            val all = sessionManager.getAllItems()
            val hashtable = mGetServerBackData!!.serverIP
            for (item in all) {
                val list = hashtable[item.key]
                // This starting value is always overwritten by one of the branches below.
                var needUpdate = true
                if (!item.isEnabled()) {
                    needUpdate = true
                } else if (!(item.key.equals("p") || item.key.equals("IPA") || item.key.equals("IPB"))) {
                    var found = false
                    if (list != null) {
                        for (i in list.indices) {
                            if (item.ip().equals(list.get(i))) {
                                found = true
                                break
                            }
                        }
                    }
                    needUpdate = !found
                } else {
                    needUpdate = false
                }

                if (needUpdate) {
                    // When a server list exists for the key, the item's IP is removed from it.
                    if (list != null) for (idx in list.indices) {
                        if (list[idx] == item.ip()) {
                            list.removeAt(idx)
                            break
                        }
                    }
                    // With no list for the key, the cache is still removed and flushed but no IP
                    // list is written.
                    if (list != null) sessionManager.putServerIps(item.key, list)
                    sessionManager.removeIpCache(item.key)
                    sessionManager.flushIpCache(item.key)
                } else if (list != null) {
                    sessionManager.putServerIps(item.key, list)
                }
            }
        }

        private var mGetServerBackData: GetServerBackData? = null

        private fun sendHttpRequest(context: Context, url: String, isThirdParty: Boolean, timeout: Int, callback: LoginFlowUtil.RequestCallback?) {
            // Without a network this reports error -99 and returns before any request is made; the
            // callback is dereferenced with !!, so a null one throws.
            if (!AppUtils.isNetworkConnected(context)) {
                callback!!.onError("-99", ConfigLoader.getProperties(context).getProperty("NO_APN_SETTING"))
                return
            }
            val params = RequestParams()
            params.url = url
            params.timeout = timeout
            // sendRequest always passes false, so server-list requests use GET with format 2.
            if (isThirdParty) {
                params.method = "POST"
                params.format = 3
            } else {
                params.method = "GET"
                params.format = 2
            }
            params.headers = arrayOf(arrayOf("userId", AppConfig.userId))
            params.callback = object : ResponseCallback {
                override fun onResponse(httpData: ResponseError) {
                    // A fresh parser is created for each response before onSuccess runs, so
                    // handleServerResponse never reuses state from an earlier reply.
                    mGetServerBackData = GetServerBackData()
                    callback?.onSuccess(httpData.data, httpData.bytes)
                }

                override fun onFailure(code: Int, message: String) {
                    callback?.onError(code.toString(), message)
                }
            }
            HttpExecutor.execute(HttpTask(params))
        }
    }
}
