/*
 * Data for one gift card, with amounts and dates kept as strings and parsed on every check. canUse
 * combines the checks: a positive fid, a positive available balance, a stop date not yet passed,
 * and spending above smallMoney.
 */
package com.synerel.sdk.vippms.model;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftCardInfo {
    public String smallMoney;
    public String money;
    public String stopTime;
    public String availableMoney;
    public String fid;
    public String type;
    public String id;
    public String sign;
    public String lockedMoney;
    public String lists;
    public String startTime;

    /**
     * One formatter per card, used only by isExpired to read stopTime as a plain day.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 是否是有效的礼品卡
     * 
     */
    public boolean isValidGiftCardFid() {
        return NumberUtils.getLong(fid) > 0;
    }

    /**
     * 是否有可用金额
     * 
     */
    public boolean hasAvailableMoney() {
        return NumberUtils.getDouble(availableMoney) > 0;
    }

    /**
     * 是否过期
     * 
     */
    public boolean isExpired() {
        try {
            // The stop day parses to midnight at its start. Once that moment has passed, the card
            // counts as expired for the rest of that day.
            Date date = sdf.parse(stopTime);
            if (date.getTime() >= System.currentTimeMillis()) {
                return false;
            }
        } catch (ParseException e) {
        }
        // A stop date that cannot be parsed also counts as expired.
        return true;
    }

    public boolean isGiftCardUsable() {
        return isValidGiftCardFid()
                && hasAvailableMoney()
                && !isExpired();
    }

    public boolean reachMinMoney(double consumeMoney) {
        // The check is strict: spending exactly smallMoney does not qualify, so 50 against "50"
        // gives false.
        return consumeMoney > NumberUtils.getDouble(smallMoney);
    }

    public boolean canUse(double consumeMoney) {
        return isGiftCardUsable()
                && reachMinMoney(consumeMoney);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GiftCardInfo) {
            GiftCardInfo other = (GiftCardInfo) o;
            // Only type, fid and smallMoney decide equality; balances and dates are ignored.
            return ObjectUtils.equals(type, other.type)
                    && ObjectUtils.equals(fid, other.fid)
                    && ObjectUtils.equals(smallMoney, other.smallMoney);
        } else {
            return false;
        }
    }
}
