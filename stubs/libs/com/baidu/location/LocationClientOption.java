/* Stand-in for the Baidu location SDK (not served here): the request options, kept but not acted on. */
package com.baidu.location;

public class LocationClientOption {

    private String coorType;
    private boolean needDeviceDirect;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }
}
