/*
 * Checks a received patch file and returns a code. It logs the path and file size and then takes
 * the parent class's result. Only a 0 result is checked further: it can become -20 when g.b() is
 * true, or -21 when the same md5 has reached the retry limit.
 */
package com.tordavex.sdk.tinker.c;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tordavex.sdk.a.g;
import com.tordavex.sdk.a.h;

import java.io.File;

public class b extends com.tencent.tinker.lib.b.a_2 {

    public b(Context context) {
        super(context);
    }

    private int a() {
        // Gives -20 when g.b() returns true and 0 otherwise; it is only consulted after the parent
        // returned 0.
        return g.b() ? -20 : 0;
    }

    @Override
    public int a(String path, String newPatchMd5) {
        com.tencent.tinker.lib.f.a_2.c("Tinker.TinkerServerPatchListener", "receive UrlConnectionUrlLoader patch file: %s, file size:%d", path, SharePatchFileUtil.c(new File(path)));
        int code = super.a(path, newPatchMd5);
        if (code == 0) {
            code = a();
        }
        // refuse the same patch once it has been retried three times
        if (code == 0 && !ShareTinkerInternals.b(newPatchMd5)) {
            h storage = h.a();
            int retryTimes = storage.i();
            // For example, a matching md5 with a retry count of 3 turns 0 into -21, while a count
            // of 2 leaves it at 0. When ShareTinkerInternals.b(newPatchMd5) is true, this step is
            // skipped.
            if (storage.k().equals(newPatchMd5) && retryTimes >= 3) {
                code = -21;
            }
        }
        return code;
    }
}
