package com.baijiayun.videoplayer.ui.utils;

import com.baijiayun.videoplayer.bean.TripartiteScreen;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = "\0\u0014\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u001c\u0010\0\u001a\u00020\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\u0006\u0010\u0005\u001a\u00020\u0001\u00a8\u0006\u0006",
   d2 = {"findIndexWithTimes", "", "contents", "", "Lcom/baijiayun/videoplayer/bean/TripartiteScreen$ContentBean;", "currentTime", "videoplayer-ui_release"},
   k = 2,
   mv = {1, 7, 1},
   xi = 48
)
public final class PPTOutlineUtilsKt {
   public static final int findIndexWithTimes(@NotNull List<? extends TripartiteScreen.ContentBean> contents, int currentTime) {
       Intrinsics.checkNotNullParameter(contents, "contents");

       int index = contents.size() - 1;
       // Searched from the last entry back: the latest entry that has started.
       Iterator iterator = CollectionsKt.asSequence(CollectionsKt.asReversed(contents)).iterator();
       int position = 0;
       while (iterator.hasNext()) {
           if (currentTime >= ((TripartiteScreen.ContentBean) iterator.next()).getTime()) {
               index = position;
               break;
           }
           position++;
       }
       return contents.size() - 1 - index;
   }
}
