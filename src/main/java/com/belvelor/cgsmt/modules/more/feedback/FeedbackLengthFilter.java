package com.belvelor.cgsmt.modules.more.feedback;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

// Limits the input by its GB18030 byte length; the counter shows half of the bytes
final class FeedbackLengthFilter implements InputFilter {
  final FeedbackActivity activity;
  FeedbackLengthFilter(FeedbackActivity activity){
    this.activity = activity;
  }
  @Override
  public final CharSequence filter(CharSequence source,
      int start, int end, Spanned dest,
      int destStart, int destEnd) {
    try {

      // The text kept is dest without the replaced range destStart..destEnd, plus source start..end
      int oldContentLength = dest.toString().getBytes("GB18030").length - dest.subSequence(destStart, destEnd).toString().getBytes("GB18030").length;
      int newContentLength = source.subSequence(start, end).toString().getBytes("GB18030").length;
      if (oldContentLength + newContentLength > activity.maxLength) {
        source = "";
      } else {
        activity.lengthText.setText((oldContentLength + newContentLength)/2 + "/" + activity.maxLength/2);
      }
    }
    catch(UnsupportedEncodingException e){
      e.printStackTrace();
      source = "";
    }

    return source;
  }
}
