/*
 * Loops while the service's running flag is set: sleeps four hours (14,400,000 ms), then submits a
 * new PullCallback to the service's runner.
 */
package com.drasafen.webvideo.service;

class PullThread extends  Thread{
    final PullMessageService service;

    PullThread(PullMessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.running) {
            System.out.println("发送请求");
            try {
                sleep(1000 * 60 * 60 * 4);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            service.httpSearch.execute(null, new PullCallback(this));
        }
    }
}
