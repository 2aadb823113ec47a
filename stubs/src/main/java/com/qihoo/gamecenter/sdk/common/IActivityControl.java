// Stand-in for the 360 SDK's IActivityControl (SDK-internal): marks the host activity that runs
// a module and the control (BaseActivityControl) that the module hands to the host's
// setActivityControl(IActivityControl).
package com.qihoo.gamecenter.sdk.common;

public interface IActivityControl {
}
