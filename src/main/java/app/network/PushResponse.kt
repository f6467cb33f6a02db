package app.network

import com.google.gson.Gson

/**
 * Gson fills these private fields by reflection, matching JSON keys to field names. Missing keys
 * stay null.
 */
class PushResponse {
    private var msgId: String ?=null
    private var title: String ?=null
    private var content: String ?=null
    private var time: String ?= null
    fun getMsgId(): String? {
        return msgId
    }

    fun getTitle(): String? {
        return title
    }

    fun getContent(): String? {
        return content
    }

    fun getTime():String?{
        return time
    }

    companion object {
        /**
         * Parses a single JSON object, not an array.
         */
        fun parsePushResponse(data: String): PushResponse {
            val gson = Gson()
            return gson.fromJson(data, PushResponse::class.java)
        }
    }





}
