/* Stand-in for TakePhoto's InvokeListener (the library is not served by any registry): decides whether a TakePhoto call may run now. */
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
