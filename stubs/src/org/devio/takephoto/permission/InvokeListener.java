// Stand-in for TakePhoto 4.1 (org.devio.takephoto), written from the app's calls.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
