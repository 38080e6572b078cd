package com.dorvotra.ieapp.Appconfig;

public class APIS {

    public static String nominee_name;
    public static String farmers_name;
    public static String acr;
    /**
     * Every endpoint below is built from BaseUrl once, when the class loads. Reassigning BaseUrl
     * afterwards does not change them. The system property "dorvotra.baseUrl" points the app at
     * another server, such as the local stand-in.
     */
    public static String BaseUrl = System.getProperty("dorvotra.baseUrl", "https://api.example/prj/IEApp/dorvotra");

    public static String ie_register = BaseUrl + "/forgotpasswordSendOtp.php";
    public static String ie_login = BaseUrl + "/dorvotra_login.php";
    public static String verfiy_otp = BaseUrl + "/Verifyotp.php";
    public static String changePasword = BaseUrl + "/changePassword.php";
    public static String GET_FARMERS = BaseUrl + "/fetchFarmers.php";
    public static String registerformer = BaseUrl + "/registerFarmer.php";
    public static String uploadURL = BaseUrl + "/fileUploads.php";


}
