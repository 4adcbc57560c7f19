/*
 * Stand-in for the U8 channel SDK's role data (the SDK is not rebuilt here): it keeps what is set,
 * in order, so that a log shows it.
 */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }

    public void setRoleID(String roleID) { values.put("roleID", roleID); }

    public void setRoleName(String roleName) { values.put("roleName", roleName); }

    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }

    public void setServerID(int serverID) { values.put("serverID", serverID); }

    public void setServerName(String serverName) { values.put("serverName", serverName); }

    public void setMoneyNum(int moneyNum) { values.put("moneyNum", moneyNum); }

    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }

    public void setRoleLevelUpTime(long roleLevelUpTime) { values.put("roleLevelUpTime", roleLevelUpTime); }

    public void setRolePower(String rolePower) { values.put("rolePower", rolePower); }

    @Override
    public String toString() {
        return values.toString();
    }
}
