package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/**
 * The beauty page of the settings: the camera's smoothing and whitening, each 0 to 100, set on the
 * recorder as they are dragged.
 */
class SettingBeautyFragment : BaseSettingFragment() {

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_beauty

    override fun init(savedInstanceState: Bundle?) {
        val recorder = routerViewModel.liveRoom.recorder
        bindLevel(R.id.bjy_base_setting_beauty_level, R.id.bjy_base_setting_beauty_level_value, recorder.beautyLevel) {
            recorder.beautyLevel = it
        }
        bindLevel(R.id.bjy_base_setting_whiteness_level, R.id.bjy_base_setting_whiteness_level_value, recorder.whitenessLevel) {
            recorder.whitenessLevel = it
        }
    }

    private fun bindLevel(barId: Int, valueId: Int, level: Float, set: (Float) -> Unit) {
        val value = `$`.id(valueId).view<TextView>()
        val bar = `$`.id(barId).view<SeekBar>()
        bar.max = 100
        bar.progress = Math.round(level * 100)
        value.text = bar.progress.toString()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                value.text = progress.toString()
                if (fromUser) set(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun dispose() {
    }
}
