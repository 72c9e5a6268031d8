/*
 * Sends user feedback by mail and reports the outcome to the user. load fills a MailConfig with
 * fixed server, account and recipient settings, builds the subject from the title and sends the
 * body. Only a successful send gives a non-null result. onEmpty and onResult both hide the
 * fragment's wait dialog before showing their toast.
 */
package com.drasafen.webvideo.fragment;

import android.util.Log;

import com.drasafen.webvideo.util.ToastUtils;
import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.mail.MailConfig;
import com.drasafen.webvideo.mail.MailSender;

class FeedbackSendCallback implements FetchCallback {
    final String body;
    final FeedbackFragment fragment;
    final String title;

    FeedbackSendCallback(FeedbackFragment fragment, String title, String body) {
        this.fragment = fragment;
        this.title = title;
        this.body = body;
    }

    @Override
    public Object load(String url) {
        try {
            MailConfig mailConfig = new MailConfig();
            mailConfig.setHost("smtp.163.com");
            mailConfig.setPort("25");
            mailConfig.setAuth(true);
            mailConfig.setUser("sender@mail.example");
            mailConfig.setPassword("YOUR_MAIL_PASSWORD");
            mailConfig.setFrom("sender@mail.example");
            mailConfig.setTo("receiver@mail.example");
            // An empty title gets a fixed suffix after the shared prefix; any other title is
            // appended after the prefix itself. A null title would throw here, and the catch below
            // turns that into a null result.
            if (this.title.equals("")) {
                mailConfig.setSubject("反馈意见-匿名");
            } else {
                mailConfig.setSubject("反馈意见-" + this.title);
            }
            mailConfig.setBody(this.body);
            MailSender mailSender = new MailSender();
            // A false return from send and any exception both end at return null, so only one
            // failure case leaves this method.
            boolean success = mailSender.send(mailConfig, "");
            if (success) {
                return true;
            }
        } catch (Exception e) {
            Log.e("SendMail", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public void onEmpty() {
        this.fragment.hideWaitDialog();
        ToastUtils.show("抱歉，您的反馈意见提交失败");
    }

    @Override
    public void onResult(Object result) {
        this.fragment.hideWaitDialog();
        ToastUtils.show("您的意见已提交，感谢您的支持");
        // Closes the hosting activity after a successful send, unless the user has already left it.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
