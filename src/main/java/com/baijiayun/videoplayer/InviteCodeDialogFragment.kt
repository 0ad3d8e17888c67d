package com.baijiayun.videoplayer

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.baijiahulian.android.base.user.UserAccount
import com.ixtavan.live.R
import com.ixtavan.live.activity.HandleUrlEvokeActivity

/**
 * Enters a class by its invite (join) code from the home: the code and the name to show in the
 * class go to the home's room entry, which logs in by the code and opens the room, the count-down
 * or the class-end page as the answer says.
 */
class InviteCodeDialogFragment : DialogFragment() {

    private var host: FragmentActivity? = null

    fun show(activity: FragmentActivity?, manager: FragmentManager) {
        host = activity
        show(manager, InviteCodeDialogFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_invite_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val codeInput = view.findViewById<EditText>(R.id.et_invite_code)
        val nameInput = view.findViewById<EditText>(R.id.et_invite_name)
        nameInput.setText(UserAccount.getInstance().currentUser?.userName)
        view.findViewById<View>(R.id.tv_invite_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_invite_confirm).setOnClickListener {
            val code = codeInput.text.toString().trim()
            val name = nameInput.text.toString().trim()
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                Toast.makeText(requireContext(), R.string.home_invite_code_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val activity = host ?: requireActivity()
            (activity as? HandleUrlEvokeActivity)?.urlHandler?.enterRoom(activity, 0, null, code, name, false)
            dismiss()
        }
    }
}
