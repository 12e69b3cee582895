/*
 * Plain data holder for an article record, with a getter and setter for each of its fourteen
 * String fields and no validation or conversion.
 */
package com.ixlenix.beans;

public class ArticlesBean {
         /**
          * Every field is a String, including those whose names begin with i, so their values are
          * stored and returned as text, and any field not set stays null.
          */
         private String  ID;
         private String  schID;
         private String  iFromGroup;
         private String  sFrom;
         private String  iToGroup;
         private String  sTo;
         private String  sTitle;
         private String  iType;
         private String  sContent;
         private String  sImg;
         private String  addtime;
         private String fgName;
         private String tgName;
         private String del;
        
        
		public String getID() {
			return ID;
		}
		public void setID(String id) {
			// The lower-case parameter id is stored in the upper-case field ID.
			this.ID = id;
		}	
		
		public String getSchID() {
			return schID;
		}
		public void setSchID(String schID) {
			this.schID = schID;
		}
		public String getiFromGroup() {
			return iFromGroup;
		}
		public void setiFromGroup(String iFromGroup) {
			this.iFromGroup = iFromGroup;
		}
		public String getsFrom() {
			return sFrom;
		}
		public void setsFrom(String sFrom) {
			this.sFrom = sFrom;
		}
		public String getiToGroup() {
			return iToGroup;
		}
		public void setiToGroup(String iToGroup) {
			this.iToGroup = iToGroup;
		}
		public String getsTo() {
			return sTo;
		}
		public void setsTo(String sTo) {
			this.sTo = sTo;
		}
		public String getsTitle() {
			return sTitle;
		}
		public void setsTitle(String sTitle) {
			this.sTitle = sTitle;
		}
		public String getiType() {
			return iType;
		}
		public void setiType(String iType) {
			this.iType = iType;
		}
		public String getsContent() {
			return sContent;
		}
		public void setsContent(String sContent) {
			this.sContent = sContent;
		}
		public String getsImg() {
			return sImg;
		}
		public void setsImg(String sImg) {
			this.sImg = sImg;
		}
		public String getAddtime() {
			return addtime;
		}
		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}
		public String getFgName() {
			return fgName;
		}
		public void setFgName(String fgName) {
			this.fgName = fgName;
		}
		public String getTgName() {
			return tgName;
		}
		public void setTgName(String tgName) {
			this.tgName = tgName;
		}
		public String getDel() {
			return del;
		}
		public void setDel(String del) {
			this.del = del;
		}
		@Override
		public String toString() {
			// Returns the ID alone, so two articles with the same ID print the same, and if ID was
			// never set this returns null instead of a string.
			return this.getID();
		}

         
	
	
}
