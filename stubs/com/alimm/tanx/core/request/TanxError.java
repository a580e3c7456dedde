// Stand-in for the Tanx SDK's load error (com.alimm.tanx.core.request.TanxError); the stand-in never fails a load.
package com.alimm.tanx.core.request;

public class TanxError {
}
