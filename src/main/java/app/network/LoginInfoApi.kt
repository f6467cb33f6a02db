package app.network

import android.content.Context
import com.google.gson.Gson
import trade.RequestParams
import trade.ResponseCallback

class LoginInfoApi(context: Context) : ApiClient(context){
    /**
     * pid and uid must be set before requestLoginInfo, or formatting the URL throws
     * UninitializedPropertyAccessException.
     */
    class LoginInfoRequest {
        lateinit var pid: String
        lateinit var uid: String
        private var org: String? = null
        private var hid: String? = null
        private var exgs:String? = null

        fun getExgs(): String? {
            return exgs
        }

        fun getHid(): String? {
            return hid
        }

        fun getOrg(): String? {
            return org
        }

        fun setExgs(exgs: String?) {
            this.exgs = exgs
        }

        fun setHid(hid: String?) {
            this.hid = hid
        }

        fun setOrg(org: String?) {
            this.org = org
        }

    }

    class LoginInfoResponse {
        private var userId: String? = null
        private var userName: String? = null
        private var token: String? = null
        private var expireTime : String? = null
        fun getToken(): String? {
            return token
        }

        fun getUserName(): String? {
            return userName
        }

        fun getUserId(): String? {
            return userId
        }

        fun getExpireTime(): String? {
            return expireTime
        }


    }

    /**
     * Values are inserted as-is. A null org, hid or exgs appears as the text "null".
     */
    private val urlTemplate ="public/v1/logininfo?pid=%s&uid=%s&org=%s&hid=%s&exgs=%s"


    /**
     * The full path and query go to send as the api suffix. The GET carries no body.
     */
    fun requestLoginInfo(request:LoginInfoRequest,callback: ResponseCallback?){
        val p = RequestParams()
        p.method = "GET"
        p.mode = 1
        p.format =2
        val urlRequest = String.format(urlTemplate,request.pid,request.uid,request.getOrg(),request.getHid(),request.getExgs())
        this.send(p,urlRequest,callback)
    }

    companion object {
        /**
         * Expects a JSON array. Empty input makes fromJson return null, so toList throws.
         */
        fun parseResponses(data: String): List<LoginInfoResponse> {
            val gson = Gson()
            val response = gson.fromJson(data, Array<LoginInfoResponse>::class.java)
            return response.toList()
        }
    }





}
