/*
 * Dialog that previews a live card by showing the card's name, description and image, then
 * offering one action chosen by the card type. Type "0" saves the image to the gallery. Any other
 * type dismisses this dialog and sets a flag on the activity-scoped router view model, asking for
 * the web view preview. newInstance stores the card as a serializable argument and onCreate reads
 * it back, so instances must be built through newInstance.
 */
package com.baijiayun.liveshow.ui.card

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.LiveBaseUtils
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardPicturePreviewDialogBinding
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import io.reactivex.disposables.Disposable

class LiveShowCardPicturePreviewDialog : BaseDialogFragment2<BjyShowCardPicturePreviewDialogBinding>() {

    private lateinit var cardModel: LPLiveCardModel

    private var disposableOfSavePicture: Disposable? = null

    private lateinit var routerViewModel: LiveShowRouterViewModel

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        // Fixed 300 by 372 dp window, centred, dimming the content behind it by half.
        return super.generateWindowParams()?.also { params ->
            params.dimAmount = .5f
            params.width = 300.dp
            params.height = 372.dp
            params.gravity = Gravity.CENTER
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity rather than this fragment, so the flag set below reaches other
        // holders of the same router view model; activity!! throws if the fragment is not attached
        // to an activity.
        routerViewModel = ViewModelProvider(activity!!, BaseViewModelFactory { LiveShowRouterViewModel() }).get(LiveShowRouterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is absent, because a null result cannot be cast to the non-null
        // model type.
        cardModel = arguments?.getSerializable("cardModel") as LPLiveCardModel
        setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cardNameTv.text = cardModel.name
            cardDescribeTv.text = cardModel.desc
            Glide.with(cardPreviewIv).load(cardModel.img).into(cardPreviewIv)
            cardCloseIv.setOnClickListener { dismiss() }
            if (cardModel.type == "0") {
                cardActionTv.text = getString(R.string.bjy_show_card_save_picture)
                cardActionTv.setOnClickListener {
                    // The subscription is disposed inside its own callback after the first
                    // emission; a second tap starts a new save and overwrites this reference.
                    disposableOfSavePicture = LiveBaseUtils.savePictureToGallery(activity, cardModel.img).subscribe {
                        RxUtils.dispose(disposableOfSavePicture)
                    }
                }
            } else {
                cardActionTv.text = getString(R.string.bjy_show_card_open_url)
                cardActionTv.setOnClickListener {
                    // Closes this dialog first, so it is gone before the flag asks for the web
                    // view dialog.
                    dismiss()
                    routerViewModel.showCardWebViewPreviewDialog.value = true
                }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BjyShowCardPicturePreviewDialogBinding {
        return BjyShowCardPicturePreviewDialogBinding.bind(inflater.inflate(R.layout.bjy_show_card_picture_preview_dialog, container))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(cardModel: LPLiveCardModel) = LiveShowCardPicturePreviewDialog().apply {
            arguments = Bundle().apply {
                putSerializable("cardModel", cardModel)
            }
        }

    }
}
