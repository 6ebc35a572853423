/*
 * Adapts an OkHttp callback to a Handler. A failed call sends what 10001. A response sends what
 * 10000 with the body text as obj, and sends 10001 if the body cannot be read. With a null handler
 * nothing is sent.
 */
package com.britevel.cre.crv.ewj.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards an HTTP result to a Handler: 10000 with the body on success, 10001 on failure.
 */
final class HandlerCallback
  implements Callback
{
  final Handler handler;

  HandlerCallback(Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onFailure(Call call, IOException e)
  {
    if (this.handler != null)
      this.handler.sendEmptyMessage(10001);
  }

  @Override
  public void onResponse(Call call, Response response)
    throws IOException
  {
    if (this.handler != null)
    {
      try
      {
        Message message = this.handler.obtainMessage();
        message.what = 10000;
        // string() reads the whole body into memory, so a read error falls into the catch and
        // becomes a 10001 message.
        message.obj = response.body().string();
        this.handler.sendMessage(message);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.handler.sendEmptyMessage(10001);
      }
      finally
      {
        // The body is closed in finally whether or not a message went out.
        response.body().close();
      }
    }
  }
}
