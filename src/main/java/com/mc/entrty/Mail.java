/*
 * Holds one record as forty-two String fields, with a matching getter and setter for each and no
 * other behaviour. Many base values have companion fields formed by appending _Label, and some
 * also _isStatic, so each such group must be kept together when fields are added or renamed.
 * Instances are either built in one call through the all-fields constructor or created empty and
 * filled through setters. Nothing checks the values, so any field may be null. Unlike Interger,
 * the class is not Parcelable, so it cannot be sent through a Parcel as it stands.
 */
package com.mc.entrty;

/**
 * Every field is private and reached only through the accessor pair named after it; the accessors
 * add no conversion, so what a setter receives is exactly what the getter returns.
 */
public class Mail extends Entrty{
	/**
	 * The creator group has three fields: the value, its _Label companion and its _isStatic
	 * companion. The desc, mallId, mender, name and order groups follow the same three-field
	 * pattern.
	 */
	private String creator;
	private String creator_Label;
	private String creator_isStatic;
	/**
	 * dateCreated, dateModified, defaultProp, isChian and state each have only a _Label companion
	 * and no _isStatic one.
	 */
	private String dateCreated;
	private String dateCreated_Label;
	private String dateModified;
	private String dateModified_Label;
	private String defaultProp;
	private String defaultProp_Label;
	private String desc;
	private String desc_Label;
	private String desc_isStatic;
	/**
	 * Declared with a lowercase first letter followed by capitals; its accessors are getiDENTIFIER
	 * and setiDENTIFIER, so code that locates it by name must use this exact casing.
	 */
	private String iDENTIFIER;
	private String isChian;
	private String isChian_Label;
	/**
	 * mallIcon is followed by four related fields: mallIconContentTypes, mallIconThumbnail,
	 * mallIcon_Label and mallIcon_thumcheckbox. Each is an independent String, and setting one
	 * leaves the others unchanged.
	 */
	private String mallIcon;
	private String mallIconContentTypes;
	private String mallIconThumbnail;
	private String mallIcon_Label;
	private String mallIcon_thumcheckbox;
	private String mallId;
	private String mallId_Label;
	private String mallId_isStatic;
	private String mender;
	private String mender_Label;
	private String mender_isStatic;
	private String name;
	private String name_Label;
	private String name_isStatic;
	/**
	 * The six node fields follow no companion pattern; none of them has a _Label or _isStatic
	 * partner.
	 */
	private String nodeDesc;
	private String nodeJcrName;
	private String nodeJcrPath;
	private String nodeName;
	private String nodeTitle;
	private String nodeType;
	private String order;
	private String order_Label;
	private String order_isStatic;
	/**
	 * pidentifier and iDENTIFIER are separate fields, and nothing here enforces any link between
	 * them.
	 */
	private String pidentifier;
	private String state;
	private String state_Label;
	/**
	 * Spelled templeteId in both the field and its accessors, and any name-based lookup must match
	 * that spelling.
	 */
	private String templeteId;
	
	
	/**
	 * Assigns all forty-two arguments to fields in the same order as they are declared. Since
	 * every parameter is a String, a caller that passes two values in swapped positions compiles
	 * without complaint and silently stores them under the wrong names. A new field needs a
	 * parameter and an assignment here, or it stays null whenever this constructor is used.
	 */
	public Mail(String creator, String creator_Label, String creator_isStatic,
			String dateCreated, String dateCreated_Label, String dateModified,
			String dateModified_Label, String defaultProp,
			String defaultProp_Label, String desc, String desc_Label,
			String desc_isStatic, String iDENTIFIER, String isChian,
			String isChian_Label, String mallIcon, String mallIconContentTypes,
			String mallIconThumbnail, String mallIcon_Label,
			String mallIcon_thumcheckbox, String mallId, String mallId_Label,
			String mallId_isStatic, String mender, String mender_Label,
			String mender_isStatic, String name, String name_Label,
			String name_isStatic, String nodeDesc, String nodeJcrName,
			String nodeJcrPath, String nodeName, String nodeTitle,
			String nodeType, String order, String order_Label,
			String order_isStatic, String pidentifier, String state,
			String state_Label, String templeteId) {
		super();
		this.creator = creator;
		this.creator_Label = creator_Label;
		this.creator_isStatic = creator_isStatic;
		this.dateCreated = dateCreated;
		this.dateCreated_Label = dateCreated_Label;
		this.dateModified = dateModified;
		this.dateModified_Label = dateModified_Label;
		this.defaultProp = defaultProp;
		this.defaultProp_Label = defaultProp_Label;
		this.desc = desc;
		this.desc_Label = desc_Label;
		this.desc_isStatic = desc_isStatic;
		this.iDENTIFIER = iDENTIFIER;
		this.isChian = isChian;
		this.isChian_Label = isChian_Label;
		this.mallIcon = mallIcon;
		this.mallIconContentTypes = mallIconContentTypes;
		this.mallIconThumbnail = mallIconThumbnail;
		this.mallIcon_Label = mallIcon_Label;
		this.mallIcon_thumcheckbox = mallIcon_thumcheckbox;
		this.mallId = mallId;
		this.mallId_Label = mallId_Label;
		this.mallId_isStatic = mallId_isStatic;
		this.mender = mender;
		this.mender_Label = mender_Label;
		this.mender_isStatic = mender_isStatic;
		this.name = name;
		this.name_Label = name_Label;
		this.name_isStatic = name_isStatic;
		this.nodeDesc = nodeDesc;
		this.nodeJcrName = nodeJcrName;
		this.nodeJcrPath = nodeJcrPath;
		this.nodeName = nodeName;
		this.nodeTitle = nodeTitle;
		this.nodeType = nodeType;
		this.order = order;
		this.order_Label = order_Label;
		this.order_isStatic = order_isStatic;
		this.pidentifier = pidentifier;
		this.state = state;
		this.state_Label = state_Label;
		this.templeteId = templeteId;
	}


	/**
	 * Leaves every field null until its setter is called, so callers that read before filling must
	 * allow for null from any getter.
	 */
	public Mail() {
		super();
	}


	public String getCreator() {
		return creator;
	}


	public void setCreator(String creator) {
		this.creator = creator;
	}


	public String getCreator_Label() {
		return creator_Label;
	}


	public void setCreator_Label(String creator_Label) {
		this.creator_Label = creator_Label;
	}


	public String getCreator_isStatic() {
		return creator_isStatic;
	}


	public void setCreator_isStatic(String creator_isStatic) {
		this.creator_isStatic = creator_isStatic;
	}


	public String getDateCreated() {
		return dateCreated;
	}


	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}


	public String getDateCreated_Label() {
		return dateCreated_Label;
	}


	public void setDateCreated_Label(String dateCreated_Label) {
		this.dateCreated_Label = dateCreated_Label;
	}


	public String getDateModified() {
		return dateModified;
	}


	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}


	public String getDateModified_Label() {
		return dateModified_Label;
	}


	public void setDateModified_Label(String dateModified_Label) {
		this.dateModified_Label = dateModified_Label;
	}


	public String getDefaultProp() {
		return defaultProp;
	}


	public void setDefaultProp(String defaultProp) {
		this.defaultProp = defaultProp;
	}


	public String getDefaultProp_Label() {
		return defaultProp_Label;
	}


	public void setDefaultProp_Label(String defaultProp_Label) {
		this.defaultProp_Label = defaultProp_Label;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getDesc_Label() {
		return desc_Label;
	}


	public void setDesc_Label(String desc_Label) {
		this.desc_Label = desc_Label;
	}


	public String getDesc_isStatic() {
		return desc_isStatic;
	}


	public void setDesc_isStatic(String desc_isStatic) {
		this.desc_isStatic = desc_isStatic;
	}


	/**
	 * Returns iDENTIFIER unchanged; the getter keeps the field's casing rather than using a
	 * capitalised getIDENTIFIER.
	 */
	public String getiDENTIFIER() {
		return iDENTIFIER;
	}


	public void setiDENTIFIER(String iDENTIFIER) {
		this.iDENTIFIER = iDENTIFIER;
	}


	/**
	 * isChian is held as a String, not a boolean, so callers testing it must compare text and
	 * allow for null.
	 */
	public String getIsChian() {
		return isChian;
	}


	public void setIsChian(String isChian) {
		this.isChian = isChian;
	}


	public String getIsChian_Label() {
		return isChian_Label;
	}


	public void setIsChian_Label(String isChian_Label) {
		this.isChian_Label = isChian_Label;
	}


	public String getMallIcon() {
		return mallIcon;
	}


	public void setMallIcon(String mallIcon) {
		this.mallIcon = mallIcon;
	}


	public String getMallIconContentTypes() {
		return mallIconContentTypes;
	}


	public void setMallIconContentTypes(String mallIconContentTypes) {
		this.mallIconContentTypes = mallIconContentTypes;
	}


	public String getMallIconThumbnail() {
		return mallIconThumbnail;
	}


	public void setMallIconThumbnail(String mallIconThumbnail) {
		this.mallIconThumbnail = mallIconThumbnail;
	}


	public String getMallIcon_Label() {
		return mallIcon_Label;
	}


	public void setMallIcon_Label(String mallIcon_Label) {
		this.mallIcon_Label = mallIcon_Label;
	}


	public String getMallIcon_thumcheckbox() {
		return mallIcon_thumcheckbox;
	}


	public void setMallIcon_thumcheckbox(String mallIcon_thumcheckbox) {
		this.mallIcon_thumcheckbox = mallIcon_thumcheckbox;
	}


	public String getMallId() {
		return mallId;
	}


	public void setMallId(String mallId) {
		this.mallId = mallId;
	}


	public String getMallId_Label() {
		return mallId_Label;
	}


	public void setMallId_Label(String mallId_Label) {
		this.mallId_Label = mallId_Label;
	}


	public String getMallId_isStatic() {
		return mallId_isStatic;
	}


	public void setMallId_isStatic(String mallId_isStatic) {
		this.mallId_isStatic = mallId_isStatic;
	}


	public String getMender() {
		return mender;
	}


	public void setMender(String mender) {
		this.mender = mender;
	}


	public String getMender_Label() {
		return mender_Label;
	}


	public void setMender_Label(String mender_Label) {
		this.mender_Label = mender_Label;
	}


	public String getMender_isStatic() {
		return mender_isStatic;
	}


	public void setMender_isStatic(String mender_isStatic) {
		this.mender_isStatic = mender_isStatic;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getName_Label() {
		return name_Label;
	}


	public void setName_Label(String name_Label) {
		this.name_Label = name_Label;
	}


	public String getName_isStatic() {
		return name_isStatic;
	}


	public void setName_isStatic(String name_isStatic) {
		this.name_isStatic = name_isStatic;
	}


	public String getNodeDesc() {
		return nodeDesc;
	}


	public void setNodeDesc(String nodeDesc) {
		this.nodeDesc = nodeDesc;
	}


	public String getNodeJcrName() {
		return nodeJcrName;
	}


	public void setNodeJcrName(String nodeJcrName) {
		this.nodeJcrName = nodeJcrName;
	}


	public String getNodeJcrPath() {
		return nodeJcrPath;
	}


	public void setNodeJcrPath(String nodeJcrPath) {
		this.nodeJcrPath = nodeJcrPath;
	}


	public String getNodeName() {
		return nodeName;
	}


	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}


	public String getNodeTitle() {
		return nodeTitle;
	}


	public void setNodeTitle(String nodeTitle) {
		this.nodeTitle = nodeTitle;
	}


	public String getNodeType() {
		return nodeType;
	}


	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}


	/**
	 * order is a String, so comparing two values as text puts "10" before "9"; numeric comparison
	 * needs parsing first.
	 */
	public String getOrder() {
		return order;
	}


	public void setOrder(String order) {
		this.order = order;
	}


	public String getOrder_Label() {
		return order_Label;
	}


	public void setOrder_Label(String order_Label) {
		this.order_Label = order_Label;
	}


	public String getOrder_isStatic() {
		return order_isStatic;
	}


	public void setOrder_isStatic(String order_isStatic) {
		this.order_isStatic = order_isStatic;
	}


	public String getPidentifier() {
		return pidentifier;
	}


	public void setPidentifier(String pidentifier) {
		this.pidentifier = pidentifier;
	}


	/**
	 * state is a String, and no set of allowed values is checked here, so any text from a setter
	 * or the constructor is kept.
	 */
	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}


	public String getState_Label() {
		return state_Label;
	}


	public void setState_Label(String state_Label) {
		this.state_Label = state_Label;
	}


	public String getTempleteId() {
		return templeteId;
	}


	/**
	 * Like every setter here, stores the argument as given, including null, without trimming or
	 * checks.
	 */
	public void setTempleteId(String templeteId) {
		this.templeteId = templeteId;
	}
	
	
}
