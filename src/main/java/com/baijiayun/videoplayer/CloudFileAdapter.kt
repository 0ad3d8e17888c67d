/*
 * Shows a list of cloud file models in a RecyclerView, using either a pad row layout or a phone
 * row layout, and supports multi-selection. Selection is stored twice: in each model's selected
 * flag and in selectedFiles. Every click handler updates both, then passes selectedFiles to the
 * SelectionListener. setFileList swaps in new data and, while selection mode is on, carries the
 * selection over by matching finder ids. selectAll and clearSelection reset the flags in bulk and
 * rebind every row.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileModel

import java.util.Locale

class CloudFileAdapter(
  val context: Context,
  private val isPad: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Rows currently shown. setFileList replaces the whole list, and getItemCount reads its size.
   */
  private var files: List<CloudFileModel>

  private var selectionListener: SelectionListener? = null

  /**
   * Holds the selected model instances. Removals match by CloudFileModel equality, so this list
   * must hold the same objects that are in files.
   */
  private var selectedFiles: MutableList<CloudFileModel>

  /**
   * While true, row clicks toggle selection instead of opening a file. A checkbox click or
   * selectAll turns it on. Clearing the last selection or calling clearSelection turns it off.
   */
  private var selectionMode = false
  /**
   * Read only in the pad branch, and only at bind time. A change appears only after the rows are
   * rebound.
   */
  var checkboxHidden = false
  private var itemClickListener: ItemClickListener? = null

  init {
    files = emptyList()
    selectedFiles = ArrayList<CloudFileModel>()
  }

  interface ItemClickListener {
    fun onItemClick(
      view: View,
      cloudFile: CloudFileModel
    )
  }

  interface SelectionListener {
    fun onSelectionChanged(selectedFiles: List<CloudFileModel>)
    fun onFileClick(file: CloudFileModel)
  }

  /**
   * Outside selection mode, the new models keep their own selected flags. Inside it, each new
   * model that shares a finder id with a selected entry gets flagged, and that new instance
   * replaces the old one in selectedFiles. For example, if A(id 1) is selected and the new list is
   * A'(1), B(2), then A' is flagged and selectedFiles becomes [A']. Selected entries with no match
   * in the new list stay in selectedFiles.
   */
  fun setFileList(cloudFileList: List<CloudFileModel>) {
    files = cloudFileList
    val tempSelectedList: MutableList<CloudFileModel> = ArrayList<CloudFileModel>()
    val removedSelected: MutableList<CloudFileModel> = ArrayList<CloudFileModel>()
    if (selectionMode) {
      for (cloudFileModel in files) {
        for (selectedFile in selectedFiles) {
          if (cloudFileModel.getFinderId() == selectedFile.getFinderId()) {
            cloudFileModel.setSelected(true)
            removedSelected.add(selectedFile)
            // Keeps the same model from being added twice if it appears more than once in files.
            if (!tempSelectedList.contains(cloudFileModel)) {
              tempSelectedList.add(cloudFileModel)
            }
            break
          }
        }
      }
      // Matched old entries are dropped first and their replacements appended, so matched items
      // move to the end of selectedFiles.
      selectedFiles.removeAll(removedSelected)
      selectedFiles.addAll(tempSelectedList)
    }
    notifyDataSetChanged()
  }

  /**
   * Directories get the folder icon. For other files, the text from the first dot onward is
   * lowercased and mapped to an icon, so "Notes.PDF" gives ".pdf" and the pdf icon. A name with no
   * dot, or an extension outside the list, falls through to the unknown icon.
   */
  fun getFileIcon(cloudFileModel: CloudFileModel): Int {
    if (cloudFileModel.isDirectory() == 1) {
      return R.drawable.ic_cloud_file_dictory_1
    } else {
      // names without a dot have no extension
      val dotIndex = cloudFileModel.getName().indexOf(".")
      var endName =
        if (dotIndex >= 0) cloudFileModel.getName().substring(dotIndex) else ""
      if (!TextUtils.isEmpty(endName)) {
        if (endName.contains(".")) {
          endName = endName.lowercase(Locale.ROOT)
          // For ".ppt" and ".pptx", getFormat() == 2 selects ic_cloud_file_ppt. Any other format
          // selects the static variant.
          when (endName) {
            ".zip", ".html", ".txt", ".pdf", ".ppt", ".mp3", ".mp4", ".jpg", ".png", ".flv", ".rmvb", ".avi", ".doc", ".docx", ".jpeg", ".bmp", ".mov", ".wmv", ".mpeg", ".mpg", ".3gp", ".flac", ".wav", ".xls", ".pptx", ".bjon", ".m4v", ".wma", ".m4a", ".h264", ".oga", ".ogg", ".ogv", ".opus", ".mj2", ".rm", ".3g2", ".qt", ".aac", ".bds", ".webm", ".webp" -> return when (endName) {
              ".pdf" -> R.drawable.ic_cloud_file_pdf
              ".qt", ".rm", ".3g2", ".3gp", ".avi", ".flv", ".m4v", ".mov", ".mp4", ".wmv", ".h264", ".mpeg", ".mpg", ".ogv", ".ogg", ".mj2", ".webm", ".rmvb" -> R.drawable.ic_cloud_file_video
              ".zip", ".bjon" -> R.drawable.ic_cloud_file_yasuo
              ".ppt", ".pptx" -> if (cloudFileModel.getFormat() == 2) R.drawable.ic_cloud_file_ppt else R.drawable.ic_cloud_file_ppt_static
              ".doc", ".docx" -> R.drawable.ic_cloud_file_word
              ".aac", ".wma", ".mp3", ".flac", ".oga", ".opus", ".m4a", ".wav" -> R.drawable.ic_cloud_file_music
              ".jpg", ".png", ".bmp", ".jpeg", ".webp" -> R.drawable.base_course_ware_type_img
              ".xls" -> R.drawable.ic_cloud_file_xls
              ".bds" -> R.drawable.base_course_ware_type_bds
              ".html" -> R.drawable.base_course_ware_type_h5
              ".txt" -> R.drawable.ic_cloud_file_txt
              else -> R.drawable.ic_cloud_file_unknow
            }
          }
        }
      }
    }
    return R.drawable.ic_cloud_file_unknow
  }

  /**
   * The layout depends on isPad, not on viewType, so every row in this adapter uses the same
   * holder class. onBindViewHolder casts using the same flag.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    var holder: RecyclerView.ViewHolder? = null
    val view: View?
    if (isPad) {
      view = LayoutInflater.from(context).inflate(R.layout.cloud_file_pad_item, parent, false)
      holder = PadViewHolder(view)
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.cloud_file_item, parent, false)
      holder = GridViewHolder(view)
    }
    return holder
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val cloudFileModel = files[position]


    if (!isPad) {
      val mGridViewHolder = holder as GridViewHolder
      mGridViewHolder.nameView().setText(cloudFileModel.getName())
      // Dashes become slashes and the last three characters are cut. The replace keeps the length,
      // so the original length is safe to use. A createTime shorter than three characters throws
      // here.
      mGridViewHolder.timeView()
        .setText(
          cloudFileModel.getCreateTime().replace("-", "/")
            .substring(0, cloudFileModel.getCreateTime().length - 3)
        )

      var formattedFileSize = ""

      // A size of "-" is shown as blank text.
      if (cloudFileModel.getSize() != "-") {
        formattedFileSize = cloudFileModel.getSize()
      }
      mGridViewHolder.sizeView().setText(formattedFileSize)

      mGridViewHolder.checkView().setImageResource(R.drawable.ic_cloud_file_item_select_iv)
      mGridViewHolder.checkView().setSelected(cloudFileModel.isSelected())
      mGridViewHolder.iconView().setImageResource(getFileIcon(cloudFileModel))
      // Public files hide the checkbox, and selectAll skips them as well.
      mGridViewHolder.checkView().setVisibility(if (cloudFileModel.isPublicFile()) View.INVISIBLE else View.VISIBLE)
      // Outside selection mode, a click only forwards to onFileClick. Inside it, the click toggles
      // the row, and deselecting the last file ends selection mode.
      mGridViewHolder.itemView.setOnClickListener { view ->
        if (!selectionMode) {
          if (selectionListener != null) {
            selectionListener!!.onFileClick(cloudFileModel)
          }
        } else {
          if (cloudFileModel.isSelected()) {
            mGridViewHolder.checkView().setSelected(false)
            cloudFileModel.setSelected(false)
            selectedFiles.remove(cloudFileModel)
            selectionMode = !selectedFiles.isEmpty()
          } else {
            mGridViewHolder.checkView().setSelected(true)
            cloudFileModel.setSelected(true)
            selectedFiles.add(files[position])
          }
          if (selectionListener != null) {
            selectionListener!!.onSelectionChanged(selectedFiles)
          }
        }
      }
      // Toggles the row whatever the mode. Checking a box also starts selection mode, so apart
      // from selectAll this is the only way into it.
      mGridViewHolder.checkView().setOnClickListener { view ->
        if (cloudFileModel.isSelected()) {
          mGridViewHolder.checkView().setSelected(false)
          cloudFileModel.setSelected(false)
          selectedFiles.remove(cloudFileModel)
          if (selectedFiles.isEmpty()) {
            selectionMode = false
          }
        } else {
          selectionMode = true
          mGridViewHolder.checkView().setSelected(true)
          cloudFileModel.setSelected(true)
          selectedFiles.add(cloudFileModel)
        }
        if (selectionListener != null) {
          selectionListener!!.onSelectionChanged(selectedFiles)
        }
      }
    } else {
      val mPadViewHolder = holder as PadViewHolder
      mPadViewHolder.nameView().setText(cloudFileModel.getName())
      mPadViewHolder.timeView()
        .setText(
          cloudFileModel.getCreateTime().replace("-", "/")
            .substring(0, cloudFileModel.getCreateTime().length - 3)
        )
      var formattedFileSize = ""

      if (cloudFileModel.getSize() != "-") {
        formattedFileSize = cloudFileModel.getSize()
      }
      mPadViewHolder.sizeView().setText(formattedFileSize)

      mPadViewHolder.iconView().setImageResource(getFileIcon(cloudFileModel))
      // Only the pad layout shows the finder id.
      mPadViewHolder.finderIdView().setText(cloudFileModel.getFinderId())
      mPadViewHolder.checkView().setSelected(cloudFileModel.isSelected())
      mPadViewHolder.checkView().setVisibility(if (checkboxHidden) View.INVISIBLE else View.VISIBLE)
      // Overrides the call above, so the checkbox ends up hidden when checkboxHidden is set or the
      // file is public.
      mPadViewHolder.checkView()
        .setVisibility(if (checkboxHidden || cloudFileModel.isPublicFile()) View.INVISIBLE else View.VISIBLE)
      // Public files get no action button.
      mPadViewHolder.actionView()
        .setVisibility(if (cloudFileModel.isPublicFile()) View.INVISIBLE else View.VISIBLE)
      mPadViewHolder.itemView.setOnClickListener { view ->
        if (!selectionMode) {
          if (selectionListener != null) {
            selectionListener!!.onFileClick(cloudFileModel)
          }
        } else {
          if (cloudFileModel.isSelected()) {
            mPadViewHolder.checkView().setSelected(false)
            cloudFileModel.setSelected(false)
            selectedFiles.remove(cloudFileModel)
            selectionMode = !selectedFiles.isEmpty()
          } else {
            mPadViewHolder.checkView().setSelected(true)
            cloudFileModel.setSelected(true)
            selectedFiles.add(files[position])
          }
          if (selectionListener != null) {
            selectionListener!!.onSelectionChanged(selectedFiles)
          }
        }
      }
      mPadViewHolder.checkView().setOnClickListener { view ->
        if (cloudFileModel.isSelected()) {
          mPadViewHolder.checkView().setSelected(false)
          cloudFileModel.setSelected(false)
          selectedFiles.remove(cloudFileModel)
          if (selectedFiles.isEmpty()) {
            selectionMode = false
          }
        } else {
          selectionMode = true
          mPadViewHolder.checkView().setSelected(true)
          cloudFileModel.setSelected(true)
          selectedFiles.add(cloudFileModel)
        }
        if (selectionListener != null) {
          selectionListener!!.onSelectionChanged(selectedFiles)
        }
      }

      // pad 点击事件
      mPadViewHolder.actionView().setOnClickListener { view ->
        if (!selectionMode) {
          // Outside selection mode, the action button reports to ItemClickListener, passing the
          // whole row view rather than the button. Inside selection mode, it toggles the row the
          // same way a row click does.
          if (itemClickListener != null) {
            itemClickListener!!.onItemClick(
              mPadViewHolder.itemView,
              cloudFileModel
            )
          }
        } else {
          if (cloudFileModel.isSelected()) {
            mPadViewHolder.checkView().setSelected(false)
            cloudFileModel.setSelected(false)
            selectedFiles.remove(cloudFileModel)
            selectionMode = !selectedFiles.isEmpty()
          } else {
            mPadViewHolder.checkView().setSelected(true)
            cloudFileModel.setSelected(true)
            selectedFiles.add(files[position])
          }
          if (selectionListener != null) {
            selectionListener!!.onSelectionChanged(selectedFiles)
          }
        }
      }
    }
  }

  /**
   * Reads the size of files, so a list swapped in by setFileList takes effect on the next layout
   * pass after notifyDataSetChanged.
   */
  override fun getItemCount(): Int {
    return files.size
  }

  fun setSelectionListener(selectionListener: SelectionListener) {
    this.selectionListener = selectionListener
  }

  /**
   * Clears the old flags first, so models that are no longer in files are not left flagged. It
   * then selects every non-public file. For example, three files with one public gives two
   * selected. The listener receives the adapter's own list, which later clicks keep changing.
   */
  fun selectAll() {
    selectionMode = true
    if (!selectedFiles.isEmpty()) {
      for (selectedFile in selectedFiles) {
        selectedFile.setSelected(false)
      }
      selectedFiles.clear()
    }
    for (cloudFileModel in files) {
      if (!cloudFileModel.isPublicFile()) {
        cloudFileModel.setSelected(true)
        selectedFiles.add(cloudFileModel)
      }
    }
    notifyDataSetChanged()
    if (selectionListener != null) {
      selectionListener!!.onSelectionChanged(selectedFiles)
    }
  }

  /**
   * Unflags every selected model, empties the list, and leaves selection mode. It rebinds and
   * notifies even when nothing was selected.
   */
  fun clearSelection() {
    if (!selectedFiles.isEmpty()) {
      for (selectedFile in selectedFiles) {
        selectedFile.setSelected(false)
      }
      selectedFiles.clear()
    }
    selectionMode = false
    notifyDataSetChanged()
    if (selectionListener != null) {
      selectionListener!!.onSelectionChanged(selectedFiles)
    }
  }

  fun setItemClickListener(itemClickListener: ItemClickListener) {
    this.itemClickListener = itemClickListener
  }
}
