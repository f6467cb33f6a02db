/*
 * Holds the video list, the selected index and the selected video for the detail fragment, and
 * sends a click request for a chosen video id. Responses reach VideoListCallback, which returns
 * early on any non-zero code or subCode and otherwise reads the root object and its item array
 * from the content.
 */
package com.drateto.function.news

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.news.request.NewsClickVideoRequest
import com.drateto.variable.`object`.news.GetVideoData
import com.google.gson.Gson
import trade.TelegramCallback
import trade.TelegramResponse
import org.json.JSONException
import org.json.JSONObject

class VideoChannelViewModel: ViewModel() {

    /**
     * Shared with the fragment, where position indexes into videoList and currentVideo is the
     * entry at that index.
     */
    val videoList = MutableLiveData<ArrayList<GetVideoData>>()

    val position = MutableLiveData<Int>()

    val currentVideo = MutableLiveData<GetVideoData>()

    fun loadVideo(activity: Activity, id: String) {
        NewsClickVideoRequest(activity).requestClickVideo(id, VideoListCallback())
    }

    class VideoListCallback : TelegramCallback {
        override fun onResponse(telegramData: TelegramResponse) {
            if (telegramData.code != 0 || telegramData.subCode != 0) {
                return
            }
            val output = Gson()

            val root: JSONObject
            try {
                root = JSONObject(telegramData.content).optJSONObject("root")
                val items = root!!.getJSONArray("item")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onTimeout() {

        }
    }

}
