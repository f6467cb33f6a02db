package app.network

import android.content.Context
import kotlin.random.Random
import trade.AppLogger
import trade.HttpTask
import trade.RequestParams
import trade.ResponseCallback
import trade.ResponseError
import c9.PrefStore

/**
 * Host list lives in the companion, so all clients share it. Rotation state is per instance.
 */
open class ApiClient(private var context: Context) {

    private var maxRetries = 3
    private val retryDelayMs = 3000L // 重试延迟时间（3000ms）
    var lastRequestTime: Long =0
        private set
    private var startHostIndex =-1
    private var hostIndex =-1
    companion object {
        private var hostList:List<String>? =null
        fun getHosts():List<String>?{
            return hostList
        }
    }

    /**
     * Hosts come from the comma-separated "qac" preference. If that key is absent, hostList stays
     * null and send drops the request.
     */
    fun loadHosts(){
        val ps = PrefStore(context)
        ps.load()
        if(ps.contains("qac")){
            val action = ps.getString("qac", "")
            hostList = action.split(",")
        }
    }

    fun send(params:RequestParams,api:String,callback: ResponseCallback?){
        if(hostList == null) {
            loadHosts()
            if (hostList==null){
                return
            }
        }
        // -1 means no round is in progress. A new round starts on a random host.
        if(startHostIndex ==-1){
            startHostIndex = Random.nextInt(0, hostList!!.size)
            hostIndex = startHostIndex
        }

        params.url = hostList!![hostIndex] + api
        val http = HttpTask()

        params.timeout = 5000
        params.callback = object : ResponseCallback{
            override fun onResponse(response: ResponseError?) {
                // Success ends the round, so the next send picks a fresh random start.
                startHostIndex =-1
                AppLogger.log("(${response?.code})${response?.message}")
                callback?.onResponse(response)
            }

            // Blocks the callback thread until 3000 ms after send. Only send updates
            // lastRequestTime, so later retries in a round wait less or not at all.
            override fun onFailure(code: Int, message: String?) {
                // 忙等待，直到距上次请求满重试延迟时间
                while (System.currentTimeMillis() - lastRequestTime < retryDelayMs) {
                }
                hostIndex++
                if ( hostIndex>=getHosts()!!.size){
                    hostIndex =0
                }
                // Each host is tried once per round. With 3 hosts and start 1, the order is 1, 2,
                // 0; reaching 1 again reports failure.
                if(hostIndex == startHostIndex){
                    startHostIndex =-1
                    hostIndex =-1
                    callback?.onFailure(code,message)
                }
                else {
                    params.url = getHosts()!![hostIndex] + api
                    // The retry reuses the same HttpTask and params, with only the url swapped.
                    Thread {
                        runRequest(http,params)
                    }.start()
                }
            }
        }
        Thread {
            executeInBackground(http,params) }.start()
        lastRequestTime = System.currentTimeMillis()
    }

    private fun runRequest(http: HttpTask,params: RequestParams){
        http.execute(params)
    }

    private fun executeInBackground(http: HttpTask, params: RequestParams) {
        http.execute(params)
    }
}
