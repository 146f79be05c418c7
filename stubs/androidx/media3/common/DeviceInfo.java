// Stand-in for Media3's DeviceInfo (a listener parameter type only).
package androidx.media3.common;

public class DeviceInfo {
}
