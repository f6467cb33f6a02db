/*
 * Plays a list of videos, one at a time, in an embedded YouTube player fragment, with previous and
 * next buttons in a custom action bar. The list and the index come from the fragment arguments or
 * the saved state and are kept in VideoChannelViewModel. A change of position posts a new
 * currentVideo, and its observer refreshes the buttons and calls bindVideo. bindVideo records the
 * video in preferences, cues it and reports its UrlID through selectVideo. Fullscreen follows the
 * device orientation, and the back key leaves fullscreen before it leaves the screen.
 */
package com.drateto.function.news

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.drateto.function.BaseFragment
import com.drateto.function.DetailViewIds
import com.drateto.function.StringIds
import com.drateto.function.kernal.MainActivity
import com.drateto.variable.`object`.IVariableFunction
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.news.GetVideoData
import com.drateto.variable.utility.AlertUtil
import com.drateto.variable.utility.DisplayUtil
import c9.PrefStore
import databinding.ActionBarBinding
import databinding.VideoChannelBinding
import app.browser.AppUtils
import com.drateto.variable.utility.ConfigLoader
import java.net.URLDecoder

class VideoChannelDetailV2 : BaseFragment() {

    /**
     * Both bindings are created in onCreateView, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: VideoChannelBinding
    private lateinit var mActionBarBinding: ActionBarBinding

    /**
     * Scoped to this fragment, so the list and index outlive a view rebuild.
     */
    private val viewModel by viewModels<VideoChannelViewModel>()

    private var playerFragment: YouTubePlayerSupportFragment? = null
    /**
     * Stays null until initialization succeeds, which is why every use goes through a safe call.
     */
    private var youTubePlayer: YouTubePlayer? = null

    /**
     * Mirrors the player's fullscreen listener so that onKeyDown can tell whether back should only
     * leave fullscreen.
     */
    private var fullscreen = false

    /**
     * Created in onCreateView and disabled again in onDestroy.
     */
    private var orientationListener: OrientationEventListener? = null

    private var logTag = "VideoChannelDetailV2"
    /**
     * Saves under the same keys that onCreate reads back, so a recreated fragment resumes at the
     * same video.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.videoList.value?.let { list ->
            outState.putParcelableArrayList("VideoData", list)
        }
        viewModel.position.value?.let {
            outState.putInt("VideoPosition", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the layout has no YouTubePlayerSupportFragment under this id.
        val playerFragment = childFragmentManager.findFragmentById(DetailViewIds.youtube_player_fragment) as YouTubePlayerSupportFragment

        playerFragment.initialize(playerFragment.getString(StringIds.yt_key), object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
                // A restored player keeps its own state, so the first video is cued only on a
                // fresh initialization; youTubePlayer and the listeners are set up on both paths.
                
                youTubePlayer = player
                if (playerFragment.activity is MainActivity) {
                    (playerFragment.activity as MainActivity).setYouTubePlayer(player)
                }
                youTubePlayer?.apply {
                    setFullscreen(false)
                    setFullscreenControlFlags(1)
                    setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)

                    setOnFullscreenListener { v ->
                        fullscreen = v

                        // 告訴MainActivity現在Video是否全螢幕
                        if (playerFragment.activity is MainActivity) {
                            (playerFragment.activity as MainActivity).setYouTubeFullscreen(v)
                        }
                        if (!v) {
                            // 把方向改回直向
                            playerFragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                    }
                    if (wasRestored) return@apply
                    // bindVideo can run before the player exists, and then its cue does nothing,
                    // so a fresh player cues the current video here.
                    viewModel.currentVideo.value?.let { item ->
                        cueVideo(item.VideoID)
                        selectVideo(item.UrlID)
                    }
                }
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult?) {
                // The alert includes the result name so that the cause of the failure is visible
                // to the user.
                AlertUtil.showMessage(playerFragment.activity, "Youtube播放異常(" + youTubeInitializationResult?.name + ")")
                Log.e(logTag, "Youtube Player View initialization failed")
            }
        })

        this.playerFragment = playerFragment

        // Each index is turned into the matching list entry, so the position must be a valid index
        // into the list.
        viewModel.position.observe(viewLifecycleOwner) { position ->
            viewModel.videoList.value?.let { list ->
                viewModel.currentVideo.postValue(list[position])
            }
        }

        // The buttons are updated before binding, so they already match the new index when the
        // video is cued.
        viewModel.currentVideo.observe(viewLifecycleOwner) { it ->
            updateNavigationButtons()
            bindVideo(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments supply the first list and index, and after a restore the saved values
        // replace them. A missing index reads as 0.
        val videoData = if (savedInstanceState == null) args.getParcelableArrayList<GetVideoData>("VideoData")
                else savedInstanceState.getParcelableArrayList<GetVideoData>("VideoData")

        val position = if (savedInstanceState == null) args.getInt("VideoPosition")
                else savedInstanceState.getInt("VideoPosition")

        viewModel.videoList.postValue(videoData)
        viewModel.position.postValue(position)
        // Also posted directly, so a current video exists even before the position observer is
        // attached in onViewCreated.
        viewModel.currentVideo.postValue(videoData?.get(position))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        customActionBar = true
        super.onCreateView(inflater, container, savedInstanceState)
        // Orientation is left free while the player is shown, and onDestroy locks it back to
        // portrait.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        mBinding = VideoChannelBinding.inflate(inflater, container, false)

        mActionBarBinding = ActionBarBinding.inflate(inflater, container, false)

        mActionBarBinding.backButton.apply {
            text = ConfigLoader.getProperties(activity).getProperty("BACK", "返回")
            setOnClickListener {
                // As a child fragment, the parent gets request code 100 before the back stack is
                // popped.
                if (isChildFragment) {
                    val targetfragment = parentFragment
                    targetfragment?.onActivityResult(100, 0, null)
                }
                parentFragmentManager.popBackStack()
            }
        }

        mActionBarBinding.titleText.apply {
            if (isChildFragment) {
                visibility = View.INVISIBLE

            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scale(activity, 14).toFloat())
            // Before any video is set, the title is empty until bindVideo fills it in.
            text = URLDecoder.decode(viewModel.currentVideo?.value?.Title ?: "")
        }

        mActionBarBinding.previousButton.setOnClickListener {
            // Wraps around: with 5 videos, pressing previous at index 0 posts 4.
            var currentPosition = viewModel?.position?.value ?: 0
            viewModel.videoList.value?.let { videoList ->
                if (currentPosition == 0) {
                    viewModel.position.postValue(videoList.size - 1)
                } else {
                    viewModel.position.postValue(currentPosition - 1)
                }
            }
        }

        mActionBarBinding.nextButton.setOnClickListener {
            // Wraps around: with 5 videos, pressing next at index 4 posts 0.
            var currentPosition = viewModel?.position?.value ?: 0
            viewModel.videoList.value?.let { videoList ->
                if (currentPosition == videoList.size - 1) {
                    viewModel.position.postValue(0)
                } else {
                    viewModel.position.postValue(currentPosition + 1)
                }
            }
        }

        getSupportActionBar()?.setCustomView(mActionBarBinding.root)
        getSupportActionBar()?.setDisplayOptions(16)

        AppUtils.initActionBar(mActionBarBinding.root)

        (activity as IVariableFunction).setBackButton(mActionBarBinding.backButton)

        callback.setProgressVisible(false)

        // Any earlier listener is disabled before it is replaced, so a rebuilt view does not leave
        // one running.
        orientationListener?.disable()
        orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // A reading of 0 to 10 or 350 to 359 degrees counts as upright, and the -1
                // reported when the phone lies flat is excluded. When the phone is upright, the
                // portrait lock set on leaving fullscreen is lifted, so turning the phone can
                // switch to landscape again.
                if (orientation >= 0 && orientation < 11 || orientation >= 350) { //當手機直向時
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }

        // The listener is only enabled when the sensor can report orientation.
        if (orientationListener!!.canDetectOrientation()) {
            orientationListener!!.enable()
        } else {
            orientationListener!!.disable()
        }

        return mBinding.root
    }

    private fun selectVideo(urlId: String) {
        // Sends a click-video request for this id through the view model before the id is passed
        // on.
        viewModel.loadVideo(activity, urlId)
        // The chosen UrlID is sent back as code 10001 with extra "UrlID": a child fragment sends
        // it through parentFragment, otherwise only when the target request code is 10001.
        if (isChildFragment) {
            val intent = Intent()
            intent.putExtra("UrlID", urlId)
            val targetfragment = parentFragment
            targetfragment?.onActivityResult(10001, 0, intent)
        } else if (targetFragment != null && (targetRequestCode == 10001)) {
            val intent = Intent()
            intent.putExtra("UrlID", urlId)
            val targetfragment = targetFragment
            targetfragment?.onActivityResult(10001, 0, intent)
        }
    }

    private fun bindVideo(item: GetVideoData) {
        // Stores true under the VideoID in the "NewChannel" preference group.
        PrefStore(activity).apply {
            open("NewChannel")
            putBoolean(item.VideoID, true)
        }
        mActionBarBinding.titleText.text = URLDecoder.decode(item.Title)

        // In run mode 0 the decoded title is also shown in an alert.
        if (AppConfig.runMode == 0)
            AlertUtil.showMessage(activity, URLDecoder.decode(item.Title))

        // Does nothing until the player is ready, and onInitializationSuccess cues the current
        // video then.
        youTubePlayer?.apply {
            cueVideo(item.VideoID)
        }
        selectVideo(item.UrlID)
    }

    /**
     * Both buttons are enabled first, then previous is disabled at index 0 and next at the last
     * index. With one video both are disabled, because 0 is both the first and the last index.
     * With no list the length is 0, so next is disabled only when the position is -1.
     */
    private fun updateNavigationButtons() {
        val length = viewModel.videoList.value?.size ?: 0
        mActionBarBinding.nextButton.apply {
            isEnabled = true
        }
        mActionBarBinding.previousButton.apply {
            isEnabled = true
        }
        if (viewModel.position?.value == 0) {
            mActionBarBinding.previousButton.apply {
                isEnabled = false
            }
        }
        if (viewModel.position?.value == length - 1) {
            mActionBarBinding.nextButton.apply {
                isEnabled = false
            }
        }
    }

    override fun onDestroy() {
        // Releases the player, locks the screen to portrait again and stops the orientation
        // listener.
        youTubePlayer?.release()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        orientationListener?.disable()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        youTubePlayer?.apply {
            // Landscape enters fullscreen and any other orientation leaves it. The fullscreen
            // listener then updates the flag and MainActivity.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreen(true)
            } else {
                setFullscreen(false)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back while in fullscreen only leaves fullscreen and consumes the key.
        return if (keyCode == KeyEvent.KEYCODE_BACK && fullscreen) {
            youTubePlayer?.apply {
                setFullscreen(false)
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
