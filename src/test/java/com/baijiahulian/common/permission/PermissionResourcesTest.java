package com.baijiahulian.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the first commit's own R.java writes as numbers name the linked resources. */
@RunWith(RobolectricTestRunner.class)
public class PermissionResourcesTest {

    @Test
    public void numberedLayoutsInflateWithTheirNumberedViews() {
        Context context = RuntimeEnvironment.getApplication();
        for (int layout : new int[]{R.layout.permissions_tips_dialog, R.layout.port_permissions_tips_dialog}) {
            View root = LayoutInflater.from(context).inflate(layout, null);
            assertNotNull(root.findViewById(R.id.iconImageView));
            assertNotNull(root.findViewById(R.id.titleTextView));
            assertNotNull(root.findViewById(R.id.messageTextView));
        }
        assertEquals("permissions_tips_dialog", context.getResources().getResourceEntryName(R.layout.permissions_tips_dialog));
        assertEquals("app_name", context.getResources().getResourceEntryName(com.baijiayun.bjyutils.R.string.app_name));
        assertEquals(0xFF000000, context.getColor(com.baijiayun.bjyutils.R.color.black));
    }
}
