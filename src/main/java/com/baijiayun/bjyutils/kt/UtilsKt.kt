/*
 * Stand-alone Android helpers for masking and filtering text, formatting counts and durations,
 * styling the status bar, querying connectivity, foreground state and Bluetooth, detaching views,
 * checking whether dialogs can be shown, converting units and throttling clicks. Most functions
 * are independent; isFocus builds on isAppForeground, isOnlyEmojis on filterEmoji, and
 * getEncodePhoneNumber on isMobileNumber. Only clickableCheck keeps state, the time of the last
 * accepted click in a file-level variable. Extension forms delegate to top-level functions, and
 * @JvmName gives each a separate static name on UtilsKt so the JVM signatures do not clash.
 */
@file:JvmName("UtilsKt")

package com.baijiayun.bjyutils.kt

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.AudioManager
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.reactivex.RxUtils
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.regex.Pattern

/**
 * 设置emoji过滤器
 */
fun filterEmoji(source:String, slipStr:String?): String {
    // 非空白字符串时，将代理对字符替换为slipStr
    return if (!source.isBlank()) {
        // The class covers supplementary code points, written as surrogate pairs, and lone
        // surrogates, so emoji stored as surrogate pairs are replaced while symbols inside the
        // Basic Multilingual Plane are kept.
        val unicodeEmoji = "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]"
        Regex(unicodeEmoji).replace(source, slipStr!!)
    } else {
        source
    }
}
fun isOnlyEmojis(source: String):Boolean{
    // A string made only of such characters filters to empty and gives true; "" also gives true,
    // but "  " is returned unchanged by filterEmoji and gives false.
    return filterEmoji(source, "").isNullOrEmpty()
}

/**
 * 删除光标前的一个字符
 */
fun deleteLastChar(editText: EditText) {
    val start = editText.selectionStart
    // 光标在开头时没有可删除的字符
    if (start > 0) {
        // Removes exactly one UTF-16 unit before the cursor, the range [start - 1, start).
        editText.text.delete(start - 1, start)
    }
}

/**
 * 沉浸式状态栏：透明状态栏，内容延伸到状态栏下方
 */
fun immersiveStatusBar(window: Window) {
    // The translucent flag overrides statusBarColor, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
    // set for the color to take effect, so both flags are changed before the color is assigned.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    // This is an assignment, not an OR, so any system UI flags already on the decor view are
    // replaced.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/**
 * 设置状态栏颜色并使用深色状态栏字体，仅 Android 6.0 及以上可用
 *
 * @param activity 页面
 * @param lightMode 状态栏颜色
 */
fun setStatusBarWithTheme(activity: Activity?,lightMode: Int) {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices are left
    // unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    if (activity != null) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = lightMode
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

/**
 * 判断应用是否在前台且不处于分屏模式
 */
fun isFocus(context: Context?): Boolean {

    if (context is Activity) {
        // Only an Activity can report multi-window mode; other contexts go straight to the process
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.isInMultiWindowMode) {
            return false
        }
    }
    return isAppForeground(context)
}

/**
 * 判断是否处于分屏模式
 */
fun isInMultiMode(activity: Activity): Boolean {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        activity.isInMultiWindowMode
    } else {
        false
    }
}

/**
 * 判断网络是否可用
 *
 *
 * 需要[Manifest.permission.ACCESS_NETWORK_STATE]权限
 *
 * @param context 上下文
 * @return `true`: 是<br></br>`false`: 否
 */
fun isNetworkAvailable(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // A network carried only by another transport, such as Bluetooth or VPN without an
        // underlying Wi-Fi, cellular or Ethernet link, counts as unavailable here.
        capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    } else {
        var netInfo: NetworkInfo? = null
        netInfo = cm.activeNetworkInfo
        netInfo != null && netInfo!!.isConnected
    }
}

/**
 * 判断wifi是否连接状态
 *
 * @param context 上下文
 * @return `true`: 连接<br></br>`false`: 未连接
 */
fun isWifiConnected(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
    val wifiNetworkInfo = cm.activeNetworkInfo
    return wifiNetworkInfo != null && wifiNetworkInfo.isConnected && wifiNetworkInfo.type == ConnectivityManager.TYPE_WIFI
}

/**
 * 判断移动数据是否已经开启
 *
 * @param context 上下文对象
 * @return true 代表已经开启 false 代表未开启
 */
fun isMobileData(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
    val networkInfo = cm.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
}

/** The two checks above, called on the context. */
@JvmName("isNetworkAvailableOf")
fun Context?.isNetworkAvailable() = isNetworkAvailable(this)

/**
 * The extension and the top-level function would share the JVM signature isMobileData(Context), so
 * the extension is renamed for Java callers.
 */
@JvmName("isMobileDataOf")
fun Context?.isMobileData() = isMobileData(this)

/**
 * 获取运存大小
 */
fun getTotalMemory(context: Context): Long {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    // Total RAM in bytes as reported by the system.
    return info.totalMem
}

/**
 * 获取姓名加掩码
 */
fun getEncodeName(originName:String?): String {
    return if (TextUtils.isEmpty(originName)) {
        ""
    } else {
        // Keeps only the first UTF-16 char, so "abc" becomes "a***".
        originName!!.substring(0, 1) + "***"
    }
}

/**
 * 获取手机号加掩码
 */
fun getEncodePhoneNumber(originName:String?): String {
    originName ?: return ""
    return if (isMobileNumber(originName)) {
        // Only a string of exactly 11 digits matches, e.g. "12345678901" becomes "123****8901";
        // other formats accepted by isMobileNumber, such as "010-12345678", come back unchanged.
        originName.replace("^(\\d{3})\\d{4}(\\d{4})$".toRegex(), "$1****$2")
    } else {
        originName
    }
}

fun isMobileNumber(mobiles: String?): Boolean{
    // matches() requires the whole string to fit: 11 digits, a 7-8 digit number, either with an
    // optional 3-4 digit area code and dash, or a number followed by a dash and a 1-4 digit
    // extension.
    val telRegex = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-" + "(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}" + "))$)"
    val p = Pattern.compile(telRegex)
    val m = mobiles?.let { p.matcher(it) }
    // A null input has no matcher and yields false.
    return m?.matches() ?: false
}

/**
 * 获取屏幕方向
 */
fun isOrientationLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * 使用SoundPool播放音频资源
 */
fun playAudio(context: Context, resId: Int) :SoundPool{
    val soundPool: SoundPool
    val load: Int
    val manager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val currentVolume: Int = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
    soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    // play must wait for loading to finish, so it runs from the load-complete listener; the caller
    // owns the returned pool and is responsible for releasing it.
    load = soundPool.load(context, resId, 1)
    soundPool.setOnLoadCompleteListener { _, _, _ ->
        soundPool.play(load, currentVolume.toFloat(), currentVolume.toFloat(), 0, 0, 1f)
    }
    return soundPool
}

fun getParentViewGroup(view: View?): ViewGroup? {
    // Null when the view is null, detached, or its parent is not a ViewGroup.
    return view?.parent as? ViewGroup?
}

/**
 * 移除view的父view
 *
 * @param view
 */
fun removeViewFromParent(view: View?) {
    val parent = view?.parent ?: return
    // The parent of a root view is not a ViewGroup, so such views are left attached.
    if (parent is ViewGroup) {
        parent.removeView(view)
    }
}

/**
 * 移除自身的父view
 */
@JvmName("removeSelfFromParent")
fun View.removeViewFromParent() {
    removeViewFromParent(this)
}

fun <V> isEmptyList(sourceList: List<V>?): Boolean {
    return sourceList == null || sourceList.isEmpty()
}

fun <V> isEmptySet(sourceSet: Set<V>?): Boolean {
    return sourceSet == null || sourceSet.isEmpty()
}

fun isBluetoothEnable(context: Context?): Boolean {
    val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    val bluetoothAdapter = bluetoothManager?.adapter
    // False for a null context, a missing service, or a device without an adapter.
    return bluetoothAdapter?.isEnabled ?: false
}

fun setLinearGradient(textView: TextView, startColor:Int, endColor:Int) {
    // The gradient spans x = 0 to the view's width at call time; CLAMP extends the end colors
    // beyond that span.
    val mLinearGradient = LinearGradient(0f, 0f,
            textView.width.toFloat(), 0f, intArrayOf(startColor, endColor), null,Shader.TileMode.CLAMP)                   //LinearGradient类：线性渐变
    textView.paint.shader = mLinearGradient                        //Paint.setShader()方法设置渐变
    textView.invalidate()                                      //重绘文字
}

/**
 * 将文本复制到剪贴板
 */
fun copy(context: Context, copyStr:String):Boolean{
    return try{
        var cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
        cm.setPrimaryClip(ClipData.newPlainText("Label",copyStr));
        true
    }catch (e:Exception){
        false
    }
}

/**
 * 判断是否在前台
 *
 * @param context
 * @return
 */
fun isAppForeground(context: Context?): Boolean {
    val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val appProcessInfos = am?.runningAppProcesses
    // A null context leaves am null, which ends here with false.
    if (appProcessInfos == null || appProcessInfos.size == 0) {
        return false
    }

    for (appProcessInfo in appProcessInfos) {
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcessInfo.processName == context?.packageName) {
            return true
        }
    }

    return false
}

fun Int.sp(context: Context): Int {
    val scale = context.resources.displayMetrics.scaledDensity
    // Adding 0.5 rounds to nearest for positive values: 14 at scale 2.625 gives 36.75 + 0.5 =
    // 37.25, so 37.
    return (this * scale + 0.5f).toInt()
}

/**
 * 跳转系统“浏览器”进行下载跳转
 */
fun startActivityByUrl(context: Context?, url: String) {
    val downloadUrl: String
    if (context != null && !TextUtils.isEmpty(url)) {
        downloadUrl =
                if (!url.startsWith("http://") && !url.startsWith("https://") && !TextUtils.isEmpty(url)) {
                    "http://$url"
                } else {
                    url
                }


        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(downloadUrl)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

/**
 * Uses system display metrics rather than a context and truncates, so at density 1.5, 3.dp is 4.5,
 * giving 4. The getter's default JVM name getDp(int) would clash with getDp(Int) below, hence
 * intDp.
 */
val Int.dp: Int
    @JvmName("intDp") get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Float.dp: Float
    @JvmName("floatDp") get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

// The same conversion in the forms callers write: getDp(8), 8.getDp(), 8.getDp; Java calls UtilsKt.getDp(8).
fun getDp(value: Int): Int = value.dp

fun getDp(value: Float): Float = value.dp

/**
 * Renamed because this function and the Int.dp getter would both compile to getDp(int).
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

val Int.getDp: Int
    get() = this.dp


fun Float.getTwo(): Float{
    // Truncates toward zero to two decimals: 3.14159 becomes 314 / 100 = 3.14, and -1.239 becomes
    // -1.23.
    return ((this*100).toInt()/100.toFloat())
}

/**
 * 返回是否可以显示Dialog
 */
fun androidx.fragment.app.Fragment.canShowDialog(): Boolean {
    val activity = activity
    // The activity may be null once the fragment is detached; finishing or destroyed activities
    // cannot host a new dialog window.
    return (activity != null && !activity.isFinishing && !activity.isDestroyed)
}

/**
 * 返回是否可以在 fragment 上显示Dialog
 */
@JvmName("canShowDialogOn")
fun canShowDialog(fragment: Fragment?): Boolean {
    // isAdded is checked first, so a fragment not attached to an activity returns false before the
    // extension runs.
    return fragment != null && fragment.isAdded && fragment.canShowDialog()
}

/**
 * Shared by every caller of clickableCheck; starting at 0 lets the first click pass.
 */
private var lastCheckedClickTime = 0L

/**
 * 防止频繁操作：距上次通过的点击不足 CLICKABLE_CHECK_INTERVAL 毫秒时返回 false
 */
fun clickableCheck(): Boolean {
    val now = System.currentTimeMillis()
    // Rejected clicks do not move the timer: after a pass at 5000 ms, a call at 5600 returns false
    // and one at 6000 returns true, since 1000 is not below the interval.
    if (now - lastCheckedClickTime < CLICKABLE_CHECK_INTERVAL) {
        return false
    }
    lastCheckedClickTime = now
    return true
}

const val CLICKABLE_CHECK_INTERVAL = 1000L

/**
 * 格式化视频时长
 */
fun getFormatterTime(timeSeconds:Int): String {
    // 3725 seconds gives 01:02:05; hours are not wrapped, so 360000 gives "100:00:00".
    return "${String.format("%02d", (timeSeconds / 3600))}:${String.format("%02d", (timeSeconds / 60 % 60))}:${String.format("%02d", (timeSeconds % 60))}"
}

/**
 * 将字符串转为int，空串返回0
 */
fun String.getInt(): Int {
    return if (TextUtils.isEmpty(this)) {
        0
    } else {
        // Non-numeric text, including whitespace-only text, throws NumberFormatException.
        this.toInt()
    }
}

/**
 * 将字符串转为long，空串返回0
 */
fun String.getLong(): Long {
    return if (TextUtils.isEmpty(this)) {
        0L
    } else {
        this.toLong()
    }
}

/**
 * 不在主线程时通知观察者错误并返回false
 */
fun checkMainThread(observer: Observer<*>): Boolean {
    // Threads without a Looper return null here, which also differs from the main looper and
    // reports an error.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onError(
            IllegalStateException(
                ("Expected to be called on the main thread but was "
                        + Thread.currentThread().name)
            )
        )
        return false
    }
    return true
}

/**
 * 获取点击事件的Observable
 */
inline fun View.clicks(): Observable<Int> {
    return RxUtils.clicks(this)
}

/**
 * 转换[likeCount]字数
 */
fun convertLikeCount(likeCount: Int) :String{
    var count = "$likeCount"
    // Thresholds are strict: 10000 stays "10000", 12345 gives "1.23w", 123456 gives "12.3w",
    // 1234567 gives "123w" by integer division, 12345678 gives "1.2kw", 123456789 gives "1.2亿" and
    // 1234567890 gives "12亿".
    if (likeCount > 1000000000){
        count = "${likeCount / 100000000}" + "亿"
    }else if (likeCount > 100000000){
        count = "${String.format("%.1f", (likeCount * 1.0f / 100000000))}" + "亿"
    }else if (likeCount > 10000000){
        count = "${String.format("%.1f", (likeCount * 1.0f / 10000000))}" + "kw"
    }else if (likeCount > 1000000){
        count = "${likeCount / 10000}w"
    }else if (likeCount > 100000){
        count = "${String.format("%.1f", (likeCount * 1.0f / 10000))}w"
    }else if (likeCount > 10000){
        count = "${String.format("%.2f", (likeCount * 1.0f / 10000))}w"
    }
    return count
}

fun areListsEqual(list1: List<String>?, list2: List<String>?): Boolean {
    //可以不关注顺序
    var retVal = false
    // Two null lists, a null and a non-null list, lists of different sizes and two empty lists all
    // leave retVal false.
    if (null != list1 || null != list2) {
        //至少一个非空
        if (null != list1 && null != list2 && (list1.size == list2.size)) {
            retVal =
                when {
                    list1.isEmpty() && list2.isEmpty() -> {
                        false
                    }
                    else -> {//非空且大小相同
                        val map1 = list1.groupBy { it }.mapValues { it.value.size }
                        val map2 = list2.groupBy { it }.mapValues { it.value.size }
                        // Compares how often each string occurs, ignoring order: ["a","b","a"]
                        // equals ["a","a","b"], but ["a","a","b"] does not equal ["a","b","b"].
                        map1 == map2
                    }
                }
        }
    }

    return retVal
}
