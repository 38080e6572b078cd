/*
 * Holds one farmer-list row's display values as plain strings behind getters and setters. Nothing
 * is checked or converted, so a null that is set comes back as null.
 */
package com.dorvotra.modals;

/**
 * One row of the farmer list, copied from the server's farmer record.
 */
public class FarmerViewModel {

    private String farmerName;
    private String farmerMobileNo;
    private String surveyNo;
    private String registrationNo;
    /**
     * Stored exactly as given; this class doesn't check whether it is empty or usable for loading.
     */
    private String farmerphoto;

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerMobileNo() {
        return farmerMobileNo;
    }

    public void setFarmerMobileNo(String farmerMobileNo) {
        this.farmerMobileNo = farmerMobileNo;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getFarmerphoto() {
        return farmerphoto;
    }

    public void setFarmerphoto(String farmerphoto) {
        this.farmerphoto = farmerphoto;
    }
}
