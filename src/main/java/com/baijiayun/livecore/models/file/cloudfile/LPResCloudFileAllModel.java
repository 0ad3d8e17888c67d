package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livebase.models.LPDataModel;
import java.util.List;

/**
 * The files of the cloud disk.
 */
public class LPResCloudFileAllModel extends LPDataModel {

    public List<LPCloudFileModel> list;
}
