/*
 * Holds one delivery address in public mutable fields and makes it Parcelable by writing and
 * reading those fields in one fixed order. copyOf reuses that Parcel round trip to build a
 * separate copy. Two static string arrays are read from app resources when the class first loads,
 * so BaseApplication's context must be ready by then. The transport-day lookup pairs the two
 * arrays by index. equals identifies addresses by addressId when both have one, and otherwise by
 * their main content fields.
 */
package com.synerel.sdk.address.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.cart.R;

public class AddressInfo implements Parcelable {
	public String addressId;
	public String countryId;
	public String areaId;
	public String areaName;
	public String address;
	public String consignee;
	public String mobile;
	public String telephone;
	public String transportDay;
	public boolean isDefault;
	public String postCode;
	public String remark;
	public boolean isCurrent;
	public String idcard;

    /**
     * TRANS and TRANS_HINTS are parallel: entry i of TRANS maps to entry i of TRANS_HINTS.
     * TRANS_HINTS must therefore be at least as long as TRANS.
     */
    public static String[] TRANS = BaseApplication.getAppContext().getResources().getStringArray(R.array.address_transportday_types);
    public static String[] TRANS_HINTS = BaseApplication.getAppContext().getResources().getStringArray(R.array.address_transportday_hinttexts);

    /**
     * Joins areaName and address directly, with no separator. An areaName that is empty or the
     * literal text null, in any case, is skipped. For example, areaName null and address "A" gives
     * "A", and both empty gives "".
     */
    public String getFullAddressName() {
        String result = "";
        if (!TextUtils.isEmpty(areaName) && !"null".equalsIgnoreCase(areaName)) {
            result += areaName;
        }
        if (!TextUtils.isEmpty(address)) {
            result += address;
        }
        return result;
    }

    /**
     * Scans TRANS for an exact match and returns the hint at the same index. For example, a match
     * at TRANS[1] returns TRANS_HINTS[1]. Unmatched input, including null, comes back unchanged.
     */
    public static String getTransportDayHintText(String transDay) {
        for (int i = 0; i < TRANS.length; i++) {
            if (TRANS[i].equals(transDay)) {
                return TRANS_HINTS[i];
            }
        }
        return transDay;
    }

    public String getTransportDayHintText() {
        return getTransportDayHintText(transportDay);
    }

	public boolean hasIdCard() {
		return !TextUtils.isEmpty(idcard);
	}

	/**
	 * Returns the stored id card unchanged when present, else "", so the result is never null.
	 */
	public String getMarkedIdCard(){
		return hasIdCard() ? idcard : "";
	}

	public AddressInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Booleans come back from ints,
	 * and any positive value means true.
	 */
	protected AddressInfo(Parcel in) {
		addressId = in.readString();
		consignee = in.readString();
		mobile = in.readString();
		telephone = in.readString();
		countryId = in.readString();
		areaId = in.readString();
		areaName = in.readString();
		address = in.readString();
		transportDay = in.readString();
		isDefault = in.readInt() > 0;
		postCode = in.readString();
		remark = in.readString();
		isCurrent = in.readInt() > 0;
		idcard = in.readString();
	}

	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		@Override
		public AddressInfo createFromParcel(Parcel in) {
			return new AddressInfo(in);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};

	/**
	 * Round-trips through a pooled Parcel. The position must be rewound to 0 before reading, or
	 * createFromParcel would start past the written data. The Parcel is recycled even if reading
	 * throws. A null argument yields a new empty AddressInfo, not null.
	 */
	public static AddressInfo copyOf(AddressInfo other) {
		AddressInfo result = null;
		if (other != null) {
			Parcel parcel = Parcel.obtain();
			try {
				other.writeToParcel(parcel, 0);
				parcel.setDataPosition(0);
				result = CREATOR.createFromParcel(parcel);
			} finally {
				parcel.recycle();
			}
		} else {
			result = new AddressInfo();
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressId);
		dest.writeString(consignee);
		dest.writeString(mobile);
		dest.writeString(telephone);
		dest.writeString(countryId);
		dest.writeString(areaId);
		dest.writeString(areaName);
		dest.writeString(address);
		dest.writeString(transportDay);
		dest.writeInt(isDefault ? 1 : 0);
		dest.writeString(postCode);
		dest.writeString(remark);
		dest.writeInt(isCurrent ? 1 : 0);
		dest.writeString(idcard);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AddressInfo{");
		sb.append("addressId=").append(addressId);
		sb.append(", countryId='").append(countryId).append('\'');
		sb.append(", areaId='").append(areaId).append('\'');
		sb.append(", areaName='").append(areaName).append('\'');
		sb.append(", address='").append(address).append('\'');
		sb.append(", consignee='").append(consignee).append('\'');
		sb.append(", mobile='").append(mobile).append('\'');
		sb.append(", telephone='").append(telephone).append('\'');
		sb.append(", transportDay='").append(transportDay).append('\'');
		sb.append(", isDefault=").append(isDefault);
		sb.append(", postCode='").append(postCode).append('\'');
		sb.append(", remark='").append(remark).append('\'');
		sb.append(", isCurrent=").append(isCurrent);
		sb.append(", idcard=").append(idcard);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {


		// The instanceof test also rejects null before any field is read.
		if (!(o instanceof AddressInfo)) {
			return false;
		}
		if (this == o) {
			return true;
		}

		AddressInfo other = (AddressInfo) o;

		// When both ids are non-empty, only the ids are compared. Otherwise the two objects must
		// match on consignee, mobile, transportDay, areaId, address and idcard, while telephone,
		// postCode, remark and the flags are ignored.
		if (!TextUtils.isEmpty(addressId) && !TextUtils.isEmpty(other.addressId)) {
			return ObjectUtils.equals(addressId, other.addressId);
		} else {

			return ObjectUtils.equals(consignee, other.consignee) &&
                    ObjectUtils.equals(mobile, other.mobile) &&
                    ObjectUtils.equals(transportDay, other.transportDay) &&
                    ObjectUtils.equals(areaId, other.areaId) &&
                    ObjectUtils.equals(address, other.address) &&
                    ObjectUtils.equals(idcard, other.idcard);
		}
	}
}
