/*
 * Binds four views of a MiChatActivity layout to its fields by resource id and clears them again
 * on unbind. bind creates a Binding that looks up ek_bar, ll_loading_more, msg_listview and
 * voiceSendingView through the Finder, each as a required view cast to its field's type. unbind
 * sets the same four fields to null and drops the target, so a second unbind throws.
 */
package com.mm.michat.chat.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;

public final class MiChatActivity_ViewBinder implements ViewBinder<MiChatActivity> {
  @Override
  public Unbinder bind(Finder finder, MiChatActivity target, Object source) {
    return new Binding<>(target, finder, source);
  }

  static class Binding<T extends MiChatActivity> implements Unbinder {
    protected T target;

    Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time when the id is absent from source or the view is
      // of another type; the string names the field in that error.
      target.ekBar = finder.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", QqEmoticonsKeyBoard.class);
      target.ll_loading_more = finder.findRequiredViewAsType(source, R.id.ll_loading_more, "field 'll_loading_more'", LinearLayout.class);
      target.msg_listview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msg_listview'", MessageListView.class);
      target.voiceSendingView = finder.findRequiredViewAsType(source, R.id.voiceSendingView, "field 'voiceSendingView'", VoiceSendingView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so this guard is what makes a repeated unbind fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ekBar = null;
      target.ll_loading_more = null;
      target.msg_listview = null;
      target.voiceSendingView = null;

      this.target = null;
    }
  }
}
