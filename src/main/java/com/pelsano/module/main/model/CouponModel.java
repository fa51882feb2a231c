/*
 * Holds one coupon record together with the promotion it belongs to, as plain mutable fields with
 * getters, setters and two constructors per type. A CouponModel points to one PmPromotion, which
 * in turn holds lists of condition entries, discount entries and plain string lists. The three
 * nested types are inner classes, so each of their instances is tied to an enclosing CouponModel.
 * No method computes, validates or cross-checks anything: values go in through a constructor or
 * setter and come back unchanged. Identifiers such as memberCode, tenantCode and promotionCode
 * repeat at each level and are stored independently, so nothing keeps the copies in agreement.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */

public class CouponModel implements Serializable{

    /**
     * Fields are declared in alphabetical order, and the all-argument constructor takes them in
     * that same order. With no serialVersionUID declared, Java derives one from the class shape,
     * so adding, removing or renaming a field changes it and previously serialized forms no longer
     * read back.
     */
    private int couponAmount;
    /**
     * couponEnd is declared, and passed to the constructor, before couponStart; both are plain
     * longs with no check that the start precedes the end.
     */
    private long couponEnd;
    private String couponNo;
    /**
     * couponOddamount and couponAmount are independent ints; no relation between them is enforced
     * here, and either may be zero or negative.
     */
    private int couponOddamount;
    private long couponStart;
    /**
     * Any int is accepted; this class only stores and returns it and defines no named values for
     * it.
     */
    private int dataState;
    /**
     * gmtCreate and gmtModified change only through their setters or the constructor; nothing here
     * updates gmtModified when another field is set.
     */
    private long gmtCreate;
    private long gmtModified;
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    private String memberName;
    private String pbCode;
    /**
     * Null after the no-argument constructor. Any PmPromotion passed in is stored as is, not
     * copied, so later changes made through either reference are seen by both.
     */
    private PmPromotion pmPromotion;
    /**
     * promotionCode and promotionName are kept separately from the same-named fields inside
     * pmPromotion; setting one never changes the other.
     */
    private String promotionCode;
    private String promotionName;
    private String tenantCode;
    private String usercouponCode;
    /**
     * The int usercouponId and the String usercouponCode are both stored as given, with no
     * uniqueness or format check.
     */
    private int usercouponId;

    /**
     * Promotion details attached to a coupon. Being a non-static inner class, it can only be
     * created from an existing CouponModel, for example coupon.new PmPromotion(), and each
     * instance keeps a hidden reference to that outer object, which Java serialization writes out
     * along with its own fields.
     */
    public class PmPromotion implements Serializable {
        private int activationMode;
        private int couponOnceNums;
        private String memberCode;
        private String memberName;
        private String memo;
        private String pbCode;
        /**
         * The condition and discount lists hold typed inner objects, while the range, target and
         * terminal lists below hold bare strings; all five are stored by reference and may be null
         * or empty.
         */
        private List<PmPromotionConditionList> pmPromotionConditionList;
        private List<PmPromotionDiscountList> pmPromotionDiscountList;
        private List<String> pmPromotionRangeList;
        private List<String> pmPromotionTargetList;
        private List<String> pmPromotionTerminalList;
        /**
         * Kept as given; nothing in this class compares or orders promotions by it.
         */
        private int priority;
        /**
         * promotionBegintime and promotionEndtime form one pair, and receiveStart and receiveEnd a
         * separate pair; none of the four is checked against another.
         */
        private long promotionBegintime;
        private String promotionCode;
        private long promotionEndtime;
        private int promotionFrequency;
        private int promotionId;
        private int promotionMoling;
        private String promotionName;
        private int rangeType;
        private long receiveEnd;
        private long receiveStart;
        /**
         * The ints from refundtype through targetType are codes whose meanings are not defined in
         * this class; any int value is accepted.
         */
        private int refundtype;
        private int returngoodstype;
        private int sendtype;
        private int sharetype;
        private int targetType;
        private String tenantCode;

        /**
         * Leaves every int and long at 0 and every String and list at null, so a caller reading
         * lists from a default instance must handle null.
         */
        public PmPromotion() {

        }

        public int getActivationMode() {
            return activationMode;
        }

        public void setActivationMode(int activationMode) {
            this.activationMode = activationMode;
        }

        public int getCouponOnceNums() {
            return couponOnceNums;
        }

        public void setCouponOnceNums(int couponOnceNums) {
            this.couponOnceNums = couponOnceNums;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPbCode() {
            return pbCode;
        }

        public void setPbCode(String pbCode) {
            this.pbCode = pbCode;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * the result changes this promotion.
         */
        public List<PmPromotionConditionList> getPmPromotionConditionList() {
            return pmPromotionConditionList;
        }

        /**
         * Stores the caller's list reference; later changes the caller makes to that list show up
         * here too.
         */
        public void setPmPromotionConditionList(List<PmPromotionConditionList> pmPromotionConditionList) {
            this.pmPromotionConditionList = pmPromotionConditionList;
        }

        public List<PmPromotionDiscountList> getPmPromotionDiscountList() {
            return pmPromotionDiscountList;
        }

        public void setPmPromotionDiscountList(List<PmPromotionDiscountList> pmPromotionDiscountList) {
            this.pmPromotionDiscountList = pmPromotionDiscountList;
        }

        /**
         * Returns the stored string list itself, which is null until set.
         */
        public List<String> getPmPromotionRangeList() {
            return pmPromotionRangeList;
        }

        public void setPmPromotionRangeList(List<String> pmPromotionRangeList) {
            this.pmPromotionRangeList = pmPromotionRangeList;
        }

        public List<String> getPmPromotionTargetList() {
            return pmPromotionTargetList;
        }

        public void setPmPromotionTargetList(List<String> pmPromotionTargetList) {
            this.pmPromotionTargetList = pmPromotionTargetList;
        }

        public List<String> getPmPromotionTerminalList() {
            return pmPromotionTerminalList;
        }

        public void setPmPromotionTerminalList(List<String> pmPromotionTerminalList) {
            this.pmPromotionTerminalList = pmPromotionTerminalList;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public long getPromotionBegintime() {
            return promotionBegintime;
        }

        public void setPromotionBegintime(long promotionBegintime) {
            this.promotionBegintime = promotionBegintime;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public long getPromotionEndtime() {
            return promotionEndtime;
        }

        public void setPromotionEndtime(long promotionEndtime) {
            this.promotionEndtime = promotionEndtime;
        }

        public int getPromotionFrequency() {
            return promotionFrequency;
        }

        public void setPromotionFrequency(int promotionFrequency) {
            this.promotionFrequency = promotionFrequency;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public int getPromotionMoling() {
            return promotionMoling;
        }

        public void setPromotionMoling(int promotionMoling) {
            this.promotionMoling = promotionMoling;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public int getRangeType() {
            return rangeType;
        }

        public void setRangeType(int rangeType) {
            this.rangeType = rangeType;
        }

        public long getReceiveEnd() {
            return receiveEnd;
        }

        public void setReceiveEnd(long receiveEnd) {
            this.receiveEnd = receiveEnd;
        }

        public long getReceiveStart() {
            return receiveStart;
        }

        public void setReceiveStart(long receiveStart) {
            this.receiveStart = receiveStart;
        }

        public int getRefundtype() {
            return refundtype;
        }

        public void setRefundtype(int refundtype) {
            this.refundtype = refundtype;
        }

        public int getReturngoodstype() {
            return returngoodstype;
        }

        public void setReturngoodstype(int returngoodstype) {
            this.returngoodstype = returngoodstype;
        }

        public int getSendtype() {
            return sendtype;
        }

        public void setSendtype(int sendtype) {
            this.sendtype = sendtype;
        }

        public int getSharetype() {
            return sharetype;
        }

        public void setSharetype(int sharetype) {
            this.sharetype = sharetype;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        /**
         * Takes all 28 fields in declaration order, which is alphabetical, so receiveEnd comes
         * before receiveStart: passing 200L then 100L in those two slots sets receiveEnd to 200
         * and receiveStart to 100. Many neighbouring parameters share a type, so swapped arguments
         * compile without error.
         */
        public PmPromotion(int activationMode, int couponOnceNums, String memberCode, String memberName, String memo, String pbCode, List<PmPromotionConditionList> pmPromotionConditionList, List<PmPromotionDiscountList> pmPromotionDiscountList, List<String> pmPromotionRangeList, List<String> pmPromotionTargetList, List<String> pmPromotionTerminalList, int priority, long promotionBegintime, String promotionCode, long promotionEndtime, int promotionFrequency, int promotionId, int promotionMoling, String promotionName, int rangeType, long receiveEnd, long receiveStart, int refundtype, int returngoodstype, int sendtype, int sharetype, int targetType, String tenantCode) {
            this.activationMode = activationMode;
            this.couponOnceNums = couponOnceNums;
            this.memberCode = memberCode;
            this.memberName = memberName;
            this.memo = memo;
            this.pbCode = pbCode;
            // The five lists are assigned by reference, the same as through the setters.
            this.pmPromotionConditionList = pmPromotionConditionList;
            this.pmPromotionDiscountList = pmPromotionDiscountList;
            this.pmPromotionRangeList = pmPromotionRangeList;
            this.pmPromotionTargetList = pmPromotionTargetList;
            this.pmPromotionTerminalList = pmPromotionTerminalList;
            this.priority = priority;
            this.promotionBegintime = promotionBegintime;
            this.promotionCode = promotionCode;
            this.promotionEndtime = promotionEndtime;
            this.promotionFrequency = promotionFrequency;
            this.promotionId = promotionId;
            this.promotionMoling = promotionMoling;
            this.promotionName = promotionName;
            this.rangeType = rangeType;
            this.receiveEnd = receiveEnd;
            this.receiveStart = receiveStart;
            this.refundtype = refundtype;
            this.returngoodstype = returngoodstype;
            this.sendtype = sendtype;
            this.sharetype = sharetype;
            this.targetType = targetType;
            this.tenantCode = tenantCode;
        }
    }

    /**
     * One condition entry of a promotion, reached through PmPromotion's condition list. It is also
     * an inner class, so creating one needs an enclosing CouponModel instance, and any instance
     * will do, not only the one whose promotion lists it.
     */
    public class PmPromotionConditionList implements Serializable {

        /**
         * All nine cond* ints are stored and returned unchanged; no range, sign or relation
         * between them, such as condOnceUsenums against condOnceNums, is checked.
         */
        private int condAdditional;
        private int condAmount;
        private int condConstraint;
        private int condLimit;
        private int condOnceNums;
        private int condOnceUsenums;
        private int condResultAmount;
        private int condResultAmountType;
        private int condType;
        private String memberCode;
        private String memberName;
        private String ppcCode;
        /**
         * ppcId and ppcCode are stored as given, with no uniqueness check across entries of the
         * same list.
         */
        private int ppcId;
        /**
         * Set independently of the owning PmPromotion's promotionCode; placing an entry in a list
         * neither copies nor compares it.
         */
        private String promotionCode;
        private String tenantCode;

        public int getCondAdditional() {
            return condAdditional;
        }

        public void setCondAdditional(int condAdditional) {
            this.condAdditional = condAdditional;
        }

        public int getCondAmount() {
            return condAmount;
        }

        public void setCondAmount(int condAmount) {
            this.condAmount = condAmount;
        }

        public int getCondConstraint() {
            return condConstraint;
        }

        public void setCondConstraint(int condConstraint) {
            this.condConstraint = condConstraint;
        }

        public int getCondLimit() {
            return condLimit;
        }

        public void setCondLimit(int condLimit) {
            this.condLimit = condLimit;
        }

        public int getCondOnceNums() {
            return condOnceNums;
        }

        public void setCondOnceNums(int condOnceNums) {
            this.condOnceNums = condOnceNums;
        }

        public int getCondOnceUsenums() {
            return condOnceUsenums;
        }

        public void setCondOnceUsenums(int condOnceUsenums) {
            this.condOnceUsenums = condOnceUsenums;
        }

        public int getCondResultAmount() {
            return condResultAmount;
        }

        public void setCondResultAmount(int condResultAmount) {
            this.condResultAmount = condResultAmount;
        }

        public int getCondResultAmountType() {
            return condResultAmountType;
        }

        public void setCondResultAmountType(int condResultAmountType) {
            this.condResultAmountType = condResultAmountType;
        }

        public int getCondType() {
            return condType;
        }

        public void setCondType(int condType) {
            this.condType = condType;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getPpcCode() {
            return ppcCode;
        }

        public void setPpcCode(String ppcCode) {
            this.ppcCode = ppcCode;
        }

        public int getPpcId() {
            return ppcId;
        }

        public void setPpcId(int ppcId) {
            this.ppcId = ppcId;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        /**
         * Takes the 15 fields in declaration order; the first nine parameters are all int, so a
         * misplaced argument still compiles and silently lands in the wrong field.
         */
        public PmPromotionConditionList(int condAdditional, int condAmount, int condConstraint, int condLimit, int condOnceNums, int condOnceUsenums, int condResultAmount, int condResultAmountType, int condType, String memberCode, String memberName, String ppcCode, int ppcId, String promotionCode, String tenantCode) {
            this.condAdditional = condAdditional;
            this.condAmount = condAmount;
            this.condConstraint = condConstraint;
            this.condLimit = condLimit;
            this.condOnceNums = condOnceNums;
            this.condOnceUsenums = condOnceUsenums;
            this.condResultAmount = condResultAmount;
            this.condResultAmountType = condResultAmountType;
            this.condType = condType;
            this.memberCode = memberCode;
            this.memberName = memberName;
            this.ppcCode = ppcCode;
            this.ppcId = ppcId;
            this.promotionCode = promotionCode;
            this.tenantCode = tenantCode;
        }

        /**
         * Leaves every int at 0 and the four Strings at null.
         */
        public PmPromotionConditionList() {

        }
    }


    /**
     * One discount entry of a promotion, reached through PmPromotion's discount list. Like the
     * other nested types it is an inner class that needs an enclosing CouponModel to be created.
     */
    public class PmPromotionDiscountList implements Serializable {

        private int discAmount;
        /**
         * discEnd is declared, and passed to the constructor, before discStart; both are ints with
         * no check that the start is not after the end.
         */
        private int discEnd;
        private int discStart;
        private int discType;
        private String memberCode;
        private String memberName;
        /**
         * A nested list of strings inside each discount entry, stored by reference and null after
         * the no-argument constructor.
         */
        private List<String> pmPromotionDiscountlistList;
        private String ppdCode;
        private int ppdId;
        private String promotionCode;
        private String tenantCode;

        public int getDiscAmount() {
            return discAmount;
        }

        public void setDiscAmount(int discAmount) {
            this.discAmount = discAmount;
        }

        public int getDiscEnd() {
            return discEnd;
        }

        public void setDiscEnd(int discEnd) {
            this.discEnd = discEnd;
        }

        public int getDiscStart() {
            return discStart;
        }

        public void setDiscStart(int discStart) {
            this.discStart = discStart;
        }

        public int getDiscType() {
            return discType;
        }

        public void setDiscType(int discType) {
            this.discType = discType;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        /**
         * Returns the stored list itself, so changes made through the result alter this entry.
         */
        public List<String> getPmPromotionDiscountlistList() {
            return pmPromotionDiscountlistList;
        }

        public void setPmPromotionDiscountlistList(List<String> pmPromotionDiscountlistList) {
            this.pmPromotionDiscountlistList = pmPromotionDiscountlistList;
        }

        public String getPpdCode() {
            return ppdCode;
        }

        public void setPpdCode(String ppdCode) {
            this.ppdCode = ppdCode;
        }

        public int getPpdId() {
            return ppdId;
        }

        public void setPpdId(int ppdId) {
            this.ppdId = ppdId;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        /**
         * Takes the 11 fields in declaration order, so discEnd precedes discStart: coupon.new
         * PmPromotionDiscountList(5, 100, 10, ...) sets discAmount to 5, discEnd to 100 and
         * discStart to 10.
         */
        public PmPromotionDiscountList(int discAmount, int discEnd, int discStart, int discType, String memberCode, String memberName, List<String> pmPromotionDiscountlistList, String ppdCode, int ppdId, String promotionCode, String tenantCode) {
            this.discAmount = discAmount;
            this.discEnd = discEnd;
            this.discStart = discStart;
            this.discType = discType;
            this.memberCode = memberCode;
            this.memberName = memberName;
            this.pmPromotionDiscountlistList = pmPromotionDiscountlistList;
            this.ppdCode = ppdCode;
            this.ppdId = ppdId;
            this.promotionCode = promotionCode;
            this.tenantCode = tenantCode;
        }

        /**
         * Leaves the ints at 0 and the Strings and the list at null.
         */
        public PmPromotionDiscountList() {

        }
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public long getCouponEnd() {
        return couponEnd;
    }

    public void setCouponEnd(long couponEnd) {
        this.couponEnd = couponEnd;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getCouponOddamount() {
        return couponOddamount;
    }

    public void setCouponOddamount(int couponOddamount) {
        this.couponOddamount = couponOddamount;
    }

    public long getCouponStart() {
        return couponStart;
    }

    public void setCouponStart(long couponStart) {
        this.couponStart = couponStart;
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getMemberBcode() {
        return memberBcode;
    }

    public void setMemberBcode(String memberBcode) {
        this.memberBcode = memberBcode;
    }

    public String getMemberBname() {
        return memberBname;
    }

    public void setMemberBname(String memberBname) {
        this.memberBname = memberBname;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPbCode() {
        return pbCode;
    }

    public void setPbCode(String pbCode) {
        this.pbCode = pbCode;
    }

    /**
     * Returns the held PmPromotion itself, or null if none was set; changes made through it are
     * changes to this coupon's promotion.
     */
    public PmPromotion getPmPromotion() {
        return pmPromotion;
    }

    /**
     * Stores the given promotion without copying it and accepts null; the promotion's own member
     * and promotion codes are not compared with this coupon's.
     */
    public void setPmPromotion(PmPromotion pmPromotion) {
        this.pmPromotion = pmPromotion;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUsercouponCode() {
        return usercouponCode;
    }

    public void setUsercouponCode(String usercouponCode) {
        this.usercouponCode = usercouponCode;
    }

    public int getUsercouponId() {
        return usercouponId;
    }

    public void setUsercouponId(int usercouponId) {
        this.usercouponId = usercouponId;
    }

    /**
     * Takes all 19 fields in declaration order, so couponEnd precedes couponStart, and memberBcode
     * and memberBname precede memberCode and memberName. With several adjacent String parameters,
     * swapped arguments compile without error. pmPromotion is stored by reference.
     */
    public CouponModel(int couponAmount, long couponEnd, String couponNo, int couponOddamount, long couponStart, int dataState, long gmtCreate, long gmtModified, String memberBcode, String memberBname, String memberCode, String memberName, String pbCode, PmPromotion pmPromotion, String promotionCode, String promotionName, String tenantCode, String usercouponCode, int usercouponId) {
        this.couponAmount = couponAmount;
        this.couponEnd = couponEnd;
        this.couponNo = couponNo;
        this.couponOddamount = couponOddamount;
        this.couponStart = couponStart;
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.memberBcode = memberBcode;
        this.memberBname = memberBname;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.pbCode = pbCode;
        this.pmPromotion = pmPromotion;
        this.promotionCode = promotionCode;
        this.promotionName = promotionName;
        this.tenantCode = tenantCode;
        this.usercouponCode = usercouponCode;
        this.usercouponId = usercouponId;
    }

    /**
     * Leaves ints and longs at 0 and references at null, so getPmPromotion returns null until
     * setPmPromotion is called.
     */
    public CouponModel() {

    }
}
