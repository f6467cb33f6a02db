/*
 * Keeps sub-brokerage quote entitlements for the US, HK and CN servers in step with the session
 * layer and tells the UI when one is lost. On creation the view model registers itself with
 * SessionManager as the listener for exchange events and pushes, and it unregisters in onCleared.
 * checkSubBrokerageLogin turns each login reply into a per-server message, a US status and a role
 * list in serverStrings, then publishes one registration per connected market. The first
 * successful login schedules checkSubBrokerageLoginInfo, which rebuilds the saved code list.
 * Exchange events and pushes later read and update the same subscribedFlags and serverStrings
 * Bundles.
 */
package com.drateto.function.kotlin.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import c9.PrefStore
import com.drateto.function.kotlin.utility.Hash
import com.drateto.loginflow.FlowManager
import com.drateto.telegram.kotlin.subbrokerage.SubBrokerageManager
import com.drateto.telegram.publish.PublishTelegram
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.ConstStrings
import com.drateto.variable.utility.LoginTimerUtility
import da.AppLogger
import da.ExchangeEvent
import da.ExchangeEventListener
import trade.ResponseCallback
import trade.ResponseError
import trade.SessionManager
import da.TelegramListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.LoginApi
import app.network.LoginInfoApi
import app.network.PushResponse

/**
 * Implements both listener interfaces so SessionManager can call it directly; the SubBrokerage*
 * LiveData below come from the SavedStateHandle, so their values survive process recreation.
 */
class MainViewModel(application: Application, private val state: SavedStateHandle
) : AndroidViewModel(application), ExchangeEventListener, TelegramListener {

    /**
     * Kept so callbacks can build a PrefStore without going back to getApplication().
     */
    private val app = application

    /**
     * Read from saved state and written back by saveState under the same key.
     */
    private val timeStamp = state.getLiveData<String>("SubBrokerageTimeStamp")
    /**
     * Receives the shared serverStrings Bundle whenever a login reply stores a non-empty role
     * list.
     */
    val token = state.getLiveData<Bundle>("SubBrokerageToken")
    /**
     * Holds the expire time of the most recent reply whose token or content has no "R", whether it
     * came from login, login info or a push.
     */
    val reason = state.getLiveData<String>("SubBrokerageReason")
    /**
     * Ensures only the first HTTP 200 login reply of this instance schedules the delayed
     * login-info check.
     */
    val againCheck = state.getLiveData<Boolean>("SubBrokerageAgainCheck")

    /**
     * Carries a Bundle with "Message" and "MarketType" keys, posted only by
     * showSubBrokerageMessage.
     */
    val messageLive = MutableLiveData<Bundle>()

    private val eventLive = MutableLiveData<Any>()
    private var eventSource: LiveData<Any> = eventLive

    init {
        // Reset on every construction, overriding any saved value, so each new instance may
        // schedule one follow-up check.
        againCheck.value = false
        val manager = SessionManager.getInstance()
        // The check prevents a double register. registerByKey uses this instance's toString(), and
        // onCleared removes the same key.
        if (!manager.isRegistered(this)) {
            manager.register(this)
        }
        manager.registerByKey(toString(), this)
        // 檔案下載完成後, 依登入計時器狀態通知 FlowManager
        val preference = PrefStore(application)
        preference.load()
        // The timer flow is collected only if FileComplete was already true when the view model
        // was created; it runs in viewModelScope, so clearing the view model stops it.
        if (preference.getBoolean("FileComplete", false)) {
            viewModelScope.launch {
                LoginTimerUtility.instance(viewModelScope).stateFlow().collect {
                    // Started marks the server ready and Stopped marks the file ready; this is a
                    // statement, so any other state does nothing.
                    when (it) {
                        LoginTimerUtility.Companion.State.Started -> {
                            FlowManager.instance().setServerReady(true)
                        }

                        LoginTimerUtility.Companion.State.Stopped -> {
                            FlowManager.instance().setFileReady(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keyed by channel category ("USP", "HKP", "SSP"). True means a publish was sent for that
     * category. The Bundle is created lazily, and a removed key lets the next registration publish
     * again.
     */
    var subscribedFlags: Bundle? = null
    /**
     * Maps a server name (response userId) to its comma-joined roles; onSubBrokerageEvent reads it
     * to get the ids it publishes.
     */
    var serverStrings: Bundle? = null
    /**
     * Matches userId to a server name to pick the market type and its Chinese market label, then
     * picks the message text from the expireTime code. For example, the HK server name with "KICK"
     * posts type "HK". An unmatched userId leaves type and label empty but still builds a message.
     * An unmatched code posts nothing.
     */
    private fun showSubBrokerageMessage(userId: String?, expireTime: String?) {
        var message = ""
        var type = ""
        var hint = ""
        if (userId == SubBrokerageManager.ServerType.US.serverName) {
            type = SubBrokerageManager.ServerType.US.name
            hint = "美股"
        } else if (userId == SubBrokerageManager.ServerType.HK.serverName) {
            type = SubBrokerageManager.ServerType.HK.name
            hint = "港股"
        } else if (userId == SubBrokerageManager.ServerType.CN.serverName) {
            type = SubBrokerageManager.ServerType.CN.name
            hint = "陸股"
        }
        // EXPIRED says the real-time permission has expired and must be reapplied for. KICK says
        // it moved to another device. BAN says it is void and the broker should be contacted.
        when (expireTime) {
            "EXPIRED" -> {
                message = "您的即時${hint}報價觀看權限已過期，請重新申請。"
            }
            "KICK" -> {
                message =
                    "非專業用戶僅能同時間登入單一裝置查看${hint}即時報價，您已於其他裝置登入，此裝置將登出即時${hint}報價權限。"
            }
            "BAN" -> {
                message = "您的即時${hint}報價權限已失效, 詳情請洽券商。"
            }
        }
        // Uses setValue, so callers must be on the main thread; login replies get there through
        // onMainThread.
        if (message.isNotEmpty()) {
            Bundle().apply {
                putString("Message", message)
                putString("MarketType", type)
            }.also {
                messageLive.value = it
            }
        }
    }

    /**
     * The event code selects both the category (same string) and the server whose roles are
     * published. A null event or an unknown code returns before any flag changes. userIds stays
     * null until a login reply has stored roles for that server.
     */
    override fun onSubBrokerageEvent(exchangeEvent: ExchangeEvent?) {
        val code = exchangeEvent?.code
        var category: String? = null
        var userIds: String? = null
        val userType: String
        when (code) {
            "USP" -> {
                category = "USP"
                userIds = serverStrings?.getString(SubBrokerageManager.ServerType.US.serverName)
                userType = "US"
            }
            "SSP" -> {
                category = "SSP"
                userIds = serverStrings?.getString(SubBrokerageManager.ServerType.CN.serverName)
                userType = "CN"
            }
            "HKP" -> {
                category = "HKP"
                userIds = serverStrings?.getString(SubBrokerageManager.ServerType.HK.serverName)
                userType = "HK"
            }
            else -> return
        }
        // 0: 註冊推播, 1: 移除註冊
        if (exchangeEvent?.action == 0) {
            // Created lazily because no login reply may have run yet.
            if (subscribedFlags == null) {
                subscribedFlags = Bundle()
            }
            // Publishes at most once per category until action 1 clears it. With no stored roles
            // the flag stays unset, so a later event can retry.
            if (subscribedFlags?.getBoolean(category) != true) {
                if (userIds != null) {
                    subscribedFlags?.putBoolean(category, true)
                    AppLogger.log("RegisterSubBrokerage$userType=$userIds")
                    PublishTelegram.getInstance().publish(category, userIds, AppConfig.appPid)
                }
            }
        } else if (exchangeEvent?.action == 1) {
            // Removal only clears the flag; no unpublish call is made, and the next action 0
            // publishes again.
            if (subscribedFlags?.getBoolean(category) == true) {
                AppLogger.log("RegisterSubBrokerageRemove${userType}")
                subscribedFlags?.remove(category)
            }
        }
    }

    /**
     * Only pushes addressed to "@" plus appPid are handled. The message is split on ";" and only
     * segments starting with "M=" are parsed.
     */
    override fun onPush(service: String, serverName: String, message: String) {
        if (service == "@${AppConfig.appPid}") {
            AppLogger.log("ReceiveSubBrokeragePush=$message")
            message.split(";").forEach {
                if (it.startsWith("M=")) {
                    // The segment is parsed without the M= text, e.g. "M=x" becomes "x".
                    val response = PushResponse.parsePushResponse(it.replace("M=", ""))
                    // Runs before the "R" check, so the US status follows every parsed segment,
                    // active or not.
                    updateMarketFlag(response.getTitle(), response.getContent())
                    // Content with "R" means no message. Otherwise the time becomes the reason, is
                    // stored in globalBundle under msgId, and is shown with msgId as the server
                    // name and time as the code.
                    if (!response.getContent()!!.contains("R")) {
                        reason.value = response.getTime()
                        // globalBundle is created lazily here and in the login reply, whichever
                        // runs first.
                        if (AppConfig.globalBundle == null) {
                            AppConfig.globalBundle = Bundle()
                        }
                        AppConfig.globalBundle.putString(response.getMsgId(), response.getTime())
                        showSubBrokerageMessage(response.getMsgId(), response.getTime())
                    }
                }
            }
        }
    }

    /**
     * Mirrors init: unregister only if registered, then drop the toString() key used at
     * registration.
     */
    override fun onCleared() {
        super.onCleared()
        val manager = SessionManager.getInstance()
        if (manager.isRegistered(this)) {
            manager.unregister(this)
        }
        manager.unregisterByKey(toString())
    }

    /**
     * Maps content to a status: "D"→"2", "N"→"0", "R"→"1", and anything else, including null,
     * →"2". Only title "NYSE" acts. It passes the new status and the previous AppConfig.USType,
     * then overwrites USType. For example, USType "0" with content "R" calls with ("1", "0") and
     * leaves USType "1". It also lazily creates subscribedFlags.
     */
    fun updateMarketFlag(title: String?, content: String?) {
        if (subscribedFlags == null) {
            subscribedFlags = Bundle()
        }
        val status = when (content) {
            "D" -> "2"
            "N" -> "0"
            "R" -> "1"
            else -> "2"
        }
        if (title == "NYSE") {
            SubBrokerageManager.updateUsSubscriptions(
                SubBrokerageManager.ServerType.US,
                status,
                AppConfig.USType
            )
            AppConfig.USType = status
        }
    }

    /**
     * ApiClient answers on its own thread; the replies set LiveData, which takes the main thread.
     */
    private fun onMainThread(callback: ResponseCallback) = object : ResponseCallback {
        override fun onResponse(httpData: ResponseError?) {
            // viewModelScope dispatches on the main thread, so the wrapped callback runs there;
            // once the scope is cancelled, late replies are dropped.
            viewModelScope.launch { callback.onResponse(httpData) }
        }

        override fun onFailure(code: Int, description: String?) {
            viewModelScope.launch { callback.onFailure(code, description) }
        }
    }

    /**
     * Without a qac value it only logs and sends nothing.
     */
    fun checkSubBrokerageLogin() {
        if (AppConfig.qac.isNullOrEmpty()) {
            AppLogger.log("NoQAC")
        } else {
            viewModelScope.launch {
                // Built from the same AppConfig values as the login-info request under different
                // field names. The password is the hash of uniqueID and the channel is the hash of
                // imei.
                val request = LoginApi.LoginRequest().apply {
                    setDeviceId(AppConfig.qac)
                    account = AppConfig.appPid
                    password = Hash.hashSha1(AppConfig.uniqueID)
                    setSign("GPHONE")
                    setChannel(Hash.hashSha1(ConstStrings.imei))
                }
                LoginApi(getApplication()).login(
                    request, onMainThread(object : ResponseCallback {
                        override fun onResponse(httpData: ResponseError?) {
                            // Only code 200 can schedule the follow-up, once per instance.
                            // (25..35).random() is inclusive, so 30 gives a 30000 ms delay. The
                            // follow-up passes false, so it shows no messages.
                            if (httpData?.code == 200) {
                                if (againCheck.value == false) {
                                    againCheck.value = true
                                    viewModelScope.launch {
                                        delay((25..35).random() * 1000L)
                                        checkSubBrokerageLoginInfo(false)
                                    }
                                }
                            }
                            // Parsing runs for every reply, not only code 200.
                            val responses = LoginApi.parseResponses(httpData!!.data)
                            responses.forEach { response ->
                                val preference = PrefStore(app)
                                preference.load()
                                val userIds = StringBuilder()
                                // A token without "R" records the reason and shows the message
                                // only the first time for that userId. A token with "R" deletes
                                // the key, so a later loss is announced again.
                                if (!response.getToken()!!.contains("R")) {
                                    reason.value = response.getExpireTime()
                                    if (!preference.contains(response.getUserId())) {
                                        preference.putBoolean(response.getUserId(), true)
                                        showSubBrokerageMessage(
                                            response.getUserId(),
                                            response.getExpireTime()
                                        )
                                    }
                                } else if (preference.contains(response.getUserId())) {
                                    preference.remove(response.getUserId())
                                }
                                // The userName is passed as the title, so only a "NYSE" response
                                // changes the US status.
                                updateMarketFlag(response.getUserName(), response.getToken())
                                if (AppConfig.globalBundle == null) {
                                    AppConfig.globalBundle = Bundle()
                                }
                                // The expire time is kept app-wide under the userId only when it
                                // is non-null.
                                response.getExpireTime()?.let {
                                    AppConfig.globalBundle?.putString(
                                        response.getUserId(), it
                                    )
                                }
                                // Roles are joined with commas and no trailing comma, so three
                                // roles give "a,b,c". The builder is fresh for each response.
                                response.getRoles()?.let { roles ->
                                    if (serverStrings == null) {
                                        serverStrings = Bundle()
                                    }
                                    roles.forEachIndexed { index, role ->
                                        userIds.append(role).also {
                                            if (index != roles.size - 1) {
                                                userIds.append(",")
                                            }
                                        }
                                    }
                                    // An empty role list stores nothing. token receives the whole
                                    // serverStrings Bundle, which holds every server's roles, not
                                    // just this one.
                                    if (userIds.isNotEmpty()) {
                                        serverStrings?.putString(response.getUserId(), userIds.toString())
                                        token?.value = serverStrings
                                        val manager = SessionManager.getInstance()
                                        if (response.getUserId() == SubBrokerageManager.ServerType.US.serverName) {
                                            if (subscribedFlags == null) {
                                                subscribedFlags = Bundle()
                                            }
                                            // Each market publishes only if its category is not
                                            // yet flagged and its channel is connected. If not
                                            // connected, the flag stays unset so a later action-0
                                            // event can publish from serverStrings.
                                            if (subscribedFlags?.getBoolean("USP") != true) {
                                                if (manager.isConnected("USP")) {
                                                    subscribedFlags?.putBoolean("USP", true)
                                                    AppLogger.log("RegisterSubBrokerageUS:$userIds")
                                                    PublishTelegram.getInstance().publish("USP", "$userIds", AppConfig.appPid)
                                                }
                                            }
                                        } else if (response.getUserId() == SubBrokerageManager.ServerType.HK.serverName) {
                                            if (subscribedFlags == null) {
                                                subscribedFlags = Bundle()
                                            }
                                            if (subscribedFlags?.getBoolean("HKP") != true) {
                                                if (manager.isConnected("HKP")) {
                                                    subscribedFlags?.putBoolean("HKP", true)
                                                    AppLogger.log("RegisterSubBrokerageHK:$userIds")
                                                    PublishTelegram.getInstance().publish("HKP", "$userIds", AppConfig.appPid)
                                                }
                                            }
                                        } else if (response.getUserId() == SubBrokerageManager.ServerType.CN.serverName) {
                                            if (subscribedFlags == null) {
                                                subscribedFlags = Bundle()
                                            }
                                            if (subscribedFlags?.getBoolean("SSP") != true) {
                                                if (manager.isConnected("SSP")) {
                                                    subscribedFlags?.putBoolean("SSP", true)
                                                    AppLogger.log("RegisterSubBrokerageCN:$userIds")
                                                    PublishTelegram.getInstance().publish("SSP", "$userIds", AppConfig.appPid)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Called once after all responses are processed, whatever the reply
                            // code.
                            SubBrokerageManager.unsubscribeAll()
                        }

                        // Failures are ignored. againCheck stays false, so a later successful call
                        // can still schedule the follow-up.
                        override fun onFailure(code: Int, description: String?) {
                        }
                    }))
            }
        }
    }

    /**
     * Builds the code set from presetCodes plus fixed codes for each server whose token has "R" or
     * "D", then saves it. showMessage is false on the scheduled follow-up.
     */
    fun checkSubBrokerageLoginInfo(showMessage: Boolean) {
        viewModelScope.launch {
            val request = LoginInfoApi.LoginInfoRequest().apply {
                setExgs(AppConfig.qac)
                pid = AppConfig.appPid
                uid = Hash.hashSha1(AppConfig.uniqueID)
                setOrg("GPHONE")
                setHid(Hash.hashSha1(ConstStrings.imei))
            }
            LoginInfoApi(getApplication()).requestLoginInfo(request, onMainThread(object : ResponseCallback {
                override fun onResponse(httpData: ResponseError?) {
                    val responses = LoginInfoApi.parseResponses(httpData!!.data)
                    // HashSet already ignores duplicates, and its iteration order is not insertion
                    // order, so the saved order need not follow presetCodes.
                    val set = HashSet<String>()
                    AppConfig.presetCodes.forEach {
                        set.add(it)
                    }
                    responses.forEach { response ->
                        updateMarketFlag(response.getUserName(), response.getToken())
                        // Codes are added per matched server name; an unmatched userId adds none.
                        if (response.getToken()!!.contains("R") || response.getToken()!!.contains("D")) {
                            when (response.getUserId()) {
                                SubBrokerageManager.ServerType.US.serverName -> {
                                    if (!set.contains("11")) {
                                        set.add("11")
                                    }
                                    if (!set.contains("12")) {
                                        set.add("12")
                                    }
                                    if (!set.contains("13")) {
                                        set.add("13")
                                    }
                                }
                                SubBrokerageManager.ServerType.HK.serverName -> {
                                    if (!set.contains("09")) {
                                        set.add("09")
                                    }
                                }
                                SubBrokerageManager.ServerType.CN.serverName -> {
                                    if (!set.contains("07")) {
                                        set.add("07")
                                    }
                                    if (!set.contains("08")) {
                                        set.add("08")
                                    }
                                }
                            }
                        }
                        // Unlike the login reply, there is no PrefStore check here. With
                        // showMessage true, every non-"R" response shows its message again, and
                        // the last one sets reason.
                        if (!response.getToken()!!.contains("R")) {
                            reason.value = response.getExpireTime()
                            if (showMessage) {
                                showSubBrokerageMessage(response.getUserId(), response.getExpireTime())
                            }
                        }
                    }
                    // Joins then splits the set. An empty set yields an array with one empty
                    // string, not an empty array.
                    StringBuilder().apply {
                        set.forEachIndexed { index, s ->
                            append(s)
                            if (index != set.size - 1) {
                                append(",")
                            }
                        }
                    }.also {
                        AppConfig.saveCodes(
                            it.split(",").toTypedArray()
                        )
                    }
                }

                // Failures are ignored and the saved codes are left unchanged.
                override fun onFailure(code: Int, description: String?) {
                }
            }))
        }
    }

    /**
     * Dispatches on the "Event" string; a missing or unknown value does nothing. The start
     * intervals are read fresh from preferences each time, falling back to 7000 and 10000.
     */
    fun handleEvent(bundle: Bundle) {
        when (bundle.getString("Event")) {
            "LoginTimerStop" -> {
                LoginTimerUtility.instance(viewModelScope).stopLoginTimer()
            }
            "GetServerStart" -> {
                val preference = PrefStore(app)
                preference.load()
                LoginTimerUtility.instance(viewModelScope).startGetServer(
                    preference.getInt(
                        "GetServerTime",
                        7000
                    )
                )
            }
            "GetServerStop" -> {
                LoginTimerUtility.instance(viewModelScope).stopGetServer()
            }
            "FileUpdateStart" -> {
                val preference = PrefStore(app)
                preference.load()
                LoginTimerUtility.instance(viewModelScope).startFileUpdate(
                    preference.getInt(
                        "FileUpdateTime",
                        10000
                    )
                )
            }
            "FileUpdateStop" -> {
                LoginTimerUtility.instance(viewModelScope).stopFileUpdate()
            }
        }
    }

    /**
     * Writes the current timestamp, token and reason back under the keys they were read from;
     * againCheck is not written here.
     */
    fun saveState() {
        state.run {
            set("SubBrokerageTimeStamp", timeStamp.value)
            set("SubBrokerageToken", token.value)
            set("SubBrokerageReason", reason.value)
        }
    }

}
