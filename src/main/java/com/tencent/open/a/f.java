/*
 * Logs through one lazily created instance. Each static helper passes a bit-flag level (1, 2, 4, 8
 * or 16) to the instance method. That method hands every message to e.a, and also to the object in
 * b_3 when d.a.a accepts c.b and the level. The first message after an instance is created is
 * preceded by a level-32 line naming the package. b() shuts down b_3 and drops the instance, so
 * the next call builds a new instance and writes the package line again.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f
{
  public static volatile f a_7 = null;
  private static volatile boolean d_4 = false;
  protected static final b c_3;
  protected a b_3 = new a(c_3);

  static
  {
    // Built once before any instance exists, so every new f starts with b_3 built from this same
    // object; its file location comes from c().
    c_3 = new b(c(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
  }

  public static f a()
  {
    if (a_7 == null)
    {
      synchronized (f.class)
      {
        if (a_7 == null)
        {
          a_7 = new f();
          d_4 = true;
        }
      }
    }
    return a_7;
  }

  private f()
  {
  }

  protected void a(int logLevel, String tag, String msg, Throwable tr)
  {
    // the first message after creation announces the package and SDK version
    if (d_4)
    {
      synchronized (f.class)
      {
        String pkgName = Global.getPackageName();
        // Rechecked under the lock so concurrent first calls write the package line only once;
        // with an empty package name the flag stays set and a later message tries again.
        if (d_4 && !TextUtils.isEmpty(pkgName))
        {
          String printMsg = pkgName + " SDK_VERSION:3.1.2";
          if (this.b_3 == null)
            return;
          e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", printMsg, null);
          this.b_3.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", printMsg, null);
          d_4 = false;
        }
      }
    }
    e.a.b(logLevel, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
    if (d.a.a(c.b, logLevel))
    {
      if (this.b_3 == null) {
        return;
      }
      this.b_3.b(logLevel, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
    }
  }

  public static final void a(String tag, String msg)
  {
    a().a(1, tag, msg, null);
  }

  public static final void b(String tag, String msg)
  {
    a().a(2, tag, msg, null);
  }

  public static final void a(String tag, String msg, Throwable tr)
  {
    a().a(2, tag, msg, tr);
  }

  public static final void c(String tag, String msg)
  {
    a().a(4, tag, msg, null);
  }

  public static final void d(String tag, String msg)
  {
    a().a(8, tag, msg, null);
  }

  public static final void e(String tag, String msg)
  {
    a().a(16, tag, msg, null);
  }

  public static final void b(String tag, String msg, Throwable tr)
  {
    a().a(16, tag, msg, tr);
  }

  public static void b()
  {
    synchronized (f.class)
    {
      a().d();
      // Clearing the instance makes the next a() create a fresh one with a new b_3 and a re-armed
      // package line.
      if (a_7 != null)
        a_7 = null;
      return;
    }
  }

  protected static File c()
  {
    String fileName = c.d;
    d.c storage = d.b.b();
    boolean useSdCard = false;

    // External storage is used only when d.b.b() returns an object whose c() exceeds c.f;
    // otherwise the file goes under the app's files directory.
    if ((storage != null) && (storage.c() > c.f))
      useSdCard = true;

    if (useSdCard)
      return new File(Environment.getExternalStorageDirectory(), fileName);
    return new File(Global.getFilesDir(), fileName);
  }

  protected void d()
  {
    if (this.b_3 != null)
    {
      this.b_3.a();
      this.b_3.b();
      this.b_3 = null;
    }
  }
}
