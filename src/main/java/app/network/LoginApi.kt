package app.network

import android.content.Context
import com.google.gson.Gson
import trade.RequestParams
import trade.ResponseCallback
import util.StringCodec

class LoginApi(context: Context) : ApiClient(context){
    /**
     * Gson serializes the fields, private ones included, using the field names as JSON keys.
     */
    class LoginRequest {
        private var deviceId: String? = null
        lateinit var account: String
        lateinit var password: String
        private var channel:String? = null
        private var sign:String? = null
        fun setDeviceId(deviceId: String?) {
            this.deviceId = deviceId
        }

        fun setChannel(channel: String?) {
            this.channel = channel
        }
        fun setSign(sign: String?) {
            this.sign = sign
        }

    }

    /**
     * Gson fills the private fields by reflection, so their names must match the response keys.
     * Missing keys stay null.
     */
    class LoginResponse {
        private var userId: String? = null
        private var userName: String? = null
        private var token: String? = null
        private var roles : List<String>? = null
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

        fun getRoles(): List<String>? {
            return roles
        }

        fun getExpireTime(): String? {
            return expireTime
        }


    }

    private val loginPath ="public/v1/login"


    /**
     * The body is the request's JSON passed through StringCodec.encode.
     */
    fun login(request:LoginRequest,callback: ResponseCallback?){
        val gson = Gson()
        val p = RequestParams()
        p.method = "POST"
        p.mode = 1
        p.format =2
        val json = gson.toJson(request)
        p.body = StringCodec.encode(json)
        this.send(p,loginPath,callback)
    }

    companion object {
        /**
         * Expects a JSON array. Empty input makes fromJson return null, so toList throws.
         */
        fun parseResponses(data: String): List<LoginResponse> {
            val gson = Gson()
            val response = gson.fromJson(data, Array<LoginResponse>::class.java)
            return response.toList()
        }
    }





}
