/*
 * Collects per-SIM device identifiers, operator names, phone numbers and SIM serial numbers once,
 * then keeps them in a process-wide singleton. On the first call, getInstance fills each field by
 * trying a chain of sources in order: official TelephonyManager and SubscriptionManager calls
 * first, then reflective calls to per-slot methods that may exist only on some devices. It keeps
 * the first non-empty answer. getDeviceIdBySlot calls a named single-int method and reports
 * failure by throwing, while getOutput finds a method by a name fragment and passes it to
 * getOpByReflection, which swallows errors and returns null. The String getters turn null fields
 * into empty strings.
 */
package com.ralsadex.ubox.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Only getInstance creates an instance, because the constructor is private. After the first call
 * every field keeps the value computed then.
 */
public final class TelephonyInfo {

    public static final String TAG = TelephonyInfo.class.getName();

    /**
     * Null until the first getInstance call. After that the same object is returned and its values
     * are never refreshed, so SIM changes made later in the process are not seen.
     */
    private static TelephonyInfo sTelephonyInfo = null;
    /**
     * Slot 0 and slot 1 device identifiers. After the first getInstance call imeiSIM2 is never
     * null, while imeiSIM1 may hold the secure Android ID on API 29 and later.
     */
    private String imeiSIM1;
    private String imeiSIM2;
    private String operatorSIM1;
    private String operatorSIM2;
    private boolean isWifiOnly;

    /**
     * Phone numbers (sim1/sim2) and SIM serial numbers (sn1/sn2) for the first and second SIM,
     * filled from the subscription list when possible.
     */
    private String sim1, sim2;
    private String sn1, sn2;

    private String secureID;

    private TelephonyInfo() {
    }

    public static TelephonyInfo getInstance(Context context) {
        // All lookups run only inside this block, on the first call. The logging after it runs on
        // every call.
        if (sTelephonyInfo == null) {
            sTelephonyInfo = new TelephonyInfo();

            sTelephonyInfo.isWifiOnly = false;

            // Used for the direct, non-reflective calls. The reflection helpers fetch their own
            // TelephonyManager from the same context.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            sTelephonyInfo.secureID = "";
            sTelephonyInfo.imeiSIM1 = null;
            // getImei(int) exists only from API 26. The permission check avoids a
            // SecurityException, and any other failure leaves null so the next fallback runs.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        sTelephonyInfo.imeiSIM1 = telephonyManager.getImei(0);
                } catch (Exception ignored) {
                }
            }
            // Every fallback below follows the same guard: it runs only while the value is still
            // null or empty, so the first source that gives a non-empty string wins and later ones
            // are skipped.
            if (sTelephonyInfo.imeiSIM1 == null || sTelephonyInfo.imeiSIM1.length() == 0) {
                try {
                    sTelephonyInfo.imeiSIM1 = telephonyManager.getDeviceId();
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.imeiSIM1 == null || sTelephonyInfo.imeiSIM1.length() == 0) {
                try {
                    // Reflective call with slot 0. A missing method raises
                    // GeminiMethodNotFoundException, which is caught, so the chain simply moves
                    // on.
                    sTelephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceId", 0);
                } catch (Exception ignored) {
                }
            }
            // Normalises a failed lookup to the empty string, so the API 29 branch below and
            // isDualSIM see one consistent "nothing found" value.
            if (sTelephonyInfo.imeiSIM1 == null || sTelephonyInfo.imeiSIM1.length() == 0) {
                try {
                    sTelephonyInfo.imeiSIM1 = "";
                } catch (Exception ignored) {
                }
            }

            // For the second slot only the slot-taking calls are tried, because the no-argument
            // getDeviceId() describes a single default device rather than slot 1.
            sTelephonyInfo.imeiSIM2 = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        sTelephonyInfo.imeiSIM2 = telephonyManager.getImei(1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.imeiSIM2 == null || sTelephonyInfo.imeiSIM2.length() == 0) {
                try {
                    sTelephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceId", 1);
                } catch (Exception ignored) {
                }
            }
            // This always leaves imeiSIM2 non-null; isDualSIM treats the empty string as
            // single SIM.
            if (sTelephonyInfo.imeiSIM2 == null || sTelephonyInfo.imeiSIM2.length() == 0) {
                try {
                    sTelephonyInfo.imeiSIM2 = "";
                } catch (Exception ignored) {
                }
            }

            // On API 29 and later ordinary apps generally cannot read the IMEI, so when slot 0 is
            // still empty the secure Android ID is stored in imeiSIM1 instead. imeiSIM2 gets no
            // such substitute.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    if (sTelephonyInfo.imeiSIM1 == null || sTelephonyInfo.imeiSIM1.length() == 0)
                        sTelephonyInfo.imeiSIM1 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    // Only logged as a warning, so a failure here leaves imeiSIM1 as the empty
                    // string.
                    Debug.w(TAG, "Secure.ANDROID_ID: " + e.getMessage());
                }
            }

            // Reset explicitly so the fallback chains below start from null whether or not the
            // subscription lookup succeeds.
            sTelephonyInfo.operatorSIM1 = null;
            sTelephonyInfo.operatorSIM2 = null;
            sTelephonyInfo.sim1 = null;
            sTelephonyInfo.sim2 = null;
            sTelephonyInfo.sn1 = null;
            sTelephonyInfo.sn2 = null;

            // SubscriptionManager needs API 22. The position in the returned list, not a slot
            // index, decides the target: the first entry fills the SIM1 fields, the second fills
            // the SIM2 fields, and any further entries are ignored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                        List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                        if (subscriptionInfos != null && subscriptionInfos.size() > 0) {
                            for (int i = 0; i < subscriptionInfos.size(); i++) {
                                SubscriptionInfo si = subscriptionInfos.get(i);

                                if (i == 0) {
                                    // getCarrierName returns a CharSequence, so it is converted to
                                    // String here. Number and ICCID may still be null and are then
                                    // filled by the fallbacks further down.
                                    sTelephonyInfo.operatorSIM1 = String.valueOf(si.getCarrierName());
                                    sTelephonyInfo.sim1 = si.getNumber();
                                    sTelephonyInfo.sn1 = si.getIccId();
                                } else if (i == 1) {
                                    sTelephonyInfo.operatorSIM2 = String.valueOf(si.getCarrierName());
                                    sTelephonyInfo.sim2 = si.getNumber();
                                    sTelephonyInfo.sn2 = si.getIccId();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a SecurityException or a null manager, is only logged.
                    // The fields stay null and the later fallbacks fill them.
                    Debug.e(TAG, e.getMessage());
                }
            }

            // The network operator string is the numeric MCC followed by the MNC. Only codes
            // starting with "510" are mapped to a name here, and everything else falls through to
            // the name lookups below.
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                String operator = null;
                try {
                    operator = telephonyManager.getNetworkOperator();
                } catch (Exception ignored) {
                }
                if (operator == null || operator.length() == 0) {
                    try {
                        // The "Gemini"-suffixed reflective variant is tried before the plain name
                        // with a slot argument. Each one throws if the method is absent, and the
                        // exception is caught.
                        operator = getDeviceIdBySlot(context, "getNetworkOperatorGemini", 0);
                    } catch (Exception ignored) {
                    }
                }
                if (operator == null || operator.length() == 0) {
                    try {
                        operator = getDeviceIdBySlot(context, "getNetworkOperator", 0);
                    } catch (Exception ignored) {
                    }
                }

                if (operator != null && operator.length() != 0) {
                    if (operator.startsWith("510")) {
                        // Everything after the three-digit prefix is read as the MNC. For example,
                        // "51011" gives substring "11", which becomes mnc 11 and is then looked up
                        // in getOperatorByMnc.
                        int mnc = Integer.parseInt(operator.substring(3));
                        sTelephonyInfo.operatorSIM1 = getOperatorByMnc(mnc);
                    }
                }
            }
            // If the numeric mapping found nothing (unknown prefix or unmapped MNC gives null),
            // the SIM's operator name is tried, then the network's name, then four reflective
            // variants.
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = telephonyManager.getSimOperatorName();
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = telephonyManager.getNetworkOperatorName();
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = getDeviceIdBySlot(context, "getSimOperatorNameGemini", 0);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = getDeviceIdBySlot(context, "getSimOperatorName", 0);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = getDeviceIdBySlot(context, "getNetworkOperatorNameGemini", 0);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM1 == null || sTelephonyInfo.operatorSIM1.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM1 = getDeviceIdBySlot(context, "getNetworkOperatorName", 0);
                } catch (Exception ignored) {
                }
            }

            // Slot 1 has no direct TelephonyManager call, so the numeric code is read only through
            // reflective per-slot methods and mapped in the same way as slot 0.
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                String operator = null;
                try {
                    operator = getDeviceIdBySlot(context, "getNetworkOperatorGemini", 1);
                } catch (Exception ignored) {
                }
                if (operator == null || operator.length() == 0) {
                    try {
                        operator = getDeviceIdBySlot(context, "getNetworkOperator", 1);
                    } catch (Exception ignored) {
                    }
                }

                if (operator != null && operator.length() != 0) {
                    if (operator.startsWith("510")) {
                        int mnc = Integer.parseInt(operator.substring(3));
                        sTelephonyInfo.operatorSIM2 = getOperatorByMnc(mnc);
                    }
                }
            }

            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getDeviceIdBySlot(context, "getSimOperatorNameGemini", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getDeviceIdBySlot(context, "getSimOperatorName", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getDeviceIdBySlot(context, "getNetworkOperatorNameGemini", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getDeviceIdBySlot(context, "getNetworkOperatorName", 1);
                } catch (Exception ignored) {
                }
            }
            // As a last resort getOutput searches for any public single-int method whose name
            // contains the given text, so differently named variants can still match. It returns
            // null instead of throwing.
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getOutput(context, "getCarrierName", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.operatorSIM2 == null || sTelephonyInfo.operatorSIM2.length() == 0) {
                try {
                    sTelephonyInfo.operatorSIM2 = getOutput(context, "getCarrierNameGemni", 1);
                } catch (Exception ignored) {
                }
            }

            // Phone number fallbacks: the default-line call first, then reflective per-slot
            // variants. The value may stay null or empty when the SIM does not store a number.
            if (sTelephonyInfo.sim1 == null || sTelephonyInfo.sim1.length() == 0) {
                try {
                    sTelephonyInfo.sim1 = telephonyManager.getLine1Number();
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sim1 == null || sTelephonyInfo.sim1.length() == 0) {
                try {
                    sTelephonyInfo.sim1 = getDeviceIdBySlot(context, "getLine1NumberGemini", 0);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sim1 == null || sTelephonyInfo.sim1.length() == 0) {
                try {
                    sTelephonyInfo.sim1 = getDeviceIdBySlot(context, "getLine1Number", 0);
                } catch (Exception ignored) {
                }
            }

            if (sTelephonyInfo.sim2 == null || sTelephonyInfo.sim2.length() == 0) {
                try {
                    sTelephonyInfo.sim2 = getDeviceIdBySlot(context, "getLine1NumberGemini", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sim2 == null || sTelephonyInfo.sim2.length() == 0) {
                try {
                    sTelephonyInfo.sim2 = getDeviceIdBySlot(context, "getLine1Number", 1);
                } catch (Exception ignored) {
                }
            }

            // Only the slot 0 serial uses the direct call, and it is guarded by the same
            // READ_PHONE_STATE check used for getImei.
            if (sTelephonyInfo.sn1 == null || sTelephonyInfo.sn1.length() == 0) {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        sTelephonyInfo.sn1 = telephonyManager.getSimSerialNumber();
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sn1 == null || sTelephonyInfo.sn1.length() == 0) {
                try {
                    sTelephonyInfo.sn1 = getDeviceIdBySlot(context, "getSimSerialNumberGemini", 0);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sn1 == null || sTelephonyInfo.sn1.length() == 0) {
                try {
                    sTelephonyInfo.sn1 = getDeviceIdBySlot(context, "getSimSerialNumber", 0);
                } catch (Exception ignored) {
                }
            }

            // The slot 1 serial number has reflective sources only, Gemini variant first.
            if (sTelephonyInfo.sn2 == null || sTelephonyInfo.sn2.length() == 0) {
                try {
                    sTelephonyInfo.sn2 = getDeviceIdBySlot(context, "getSimSerialNumberGemini", 1);
                } catch (Exception ignored) {
                }
            }
            if (sTelephonyInfo.sn2 == null || sTelephonyInfo.sn2.length() == 0) {
                try {
                    sTelephonyInfo.sn2 = getDeviceIdBySlot(context, "getSimSerialNumber", 1);
                } catch (Exception ignored) {
                }
            }
        }

        // This runs on every getInstance call, including calls that return the cached instance,
        // and writes each collected identifier through Debug.e.
        Debug.e(TAG, "===========================");
        Debug.e(TAG, "IMEI 1: " + sTelephonyInfo.imeiSIM1);
        Debug.e(TAG, "IMEI 2: " + sTelephonyInfo.imeiSIM2);
        Debug.e(TAG, "Operator 1: " + sTelephonyInfo.operatorSIM1);
        Debug.e(TAG, "Operator 2: " + sTelephonyInfo.operatorSIM2);
        Debug.e(TAG, "SN 1: " + sTelephonyInfo.sn1);
        Debug.e(TAG, "SN 2: " + sTelephonyInfo.sn2);
        Debug.e(TAG, "Phone Num 1: " + sTelephonyInfo.sim1);
        Debug.e(TAG, "Phone Num 2: " + sTelephonyInfo.sim2);
        Debug.e(TAG, "===========================");

        return sTelephonyInfo;
    }

    /**
     * Despite its name, this helper is used for any single-int method that returns something, such
     * as ("getNetworkOperator", 1), which calls getNetworkOperator(1). A null return value gives
     * null. Every failure, including a missing method, an access error or an exception thrown
     * inside the target, becomes GeminiMethodNotFoundException, so each caller wraps it in its own
     * try.
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName,
                                            int slotID) throws GeminiMethodNotFoundException {

        String imei = null;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Resolves the runtime class of the manager, which may be a device-specific subclass.
            // getMethod then finds public methods declared on it or inherited.
            Class<?> telephonyClass = Class
                    .forName(telephonyManager.getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName,
                    parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            // The slot is boxed into an Integer here, and reflection unboxes it to match the int
            // parameter.
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);

            if (ob_phone != null) {
                imei = ob_phone.toString();

            }
        } catch (Exception e) {
            imei = null;
            // Only the message of the original exception is passed on; the cause itself is not
            // attached.
            throw new GeminiMethodNotFoundException(e.getMessage());
        }
        return imei;
    }

    /**
     * Each String getter below returns "" instead of null, so callers can test emptiness without a
     * null check.
     */
    public String getImeiSIM1() {
        return imeiSIM1 == null ? "" : imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2 == null ? "" : imeiSIM2;
    }

    /**
     * True only when imeiSIM2 is non-null and non-empty. An empty string counts as single SIM.
     */
    public boolean isDualSIM() {
        return imeiSIM2 != null && imeiSIM2.length() != 0;
    }

    public String getOperatorSim1() {
        return operatorSIM1 == null ? "" : operatorSIM1;
    }

    public String getOperatorSim2() {
        return operatorSIM2 == null ? "" : operatorSIM2;
    }

    public boolean isWifiOnly() {
        return isWifiOnly;
    }

    public String getSim1() {
        return sim1 == null ? "" : sim1;
    }

    public String getSim2() {
        return sim2 == null ? "" : sim2;
    }

    public String getSn1() {
        return sn1 == null ? "" : sn1;
    }

    public String getSn2() {
        return sn2 == null ? "" : sn2;
    }

    public String getSecureID() {
        return secureID == null ? "" : secureID;
    }

    /**
     * Maps the MNC part of a "510"-prefixed code to a display name. Any value without a case, for
     * example 2, returns null, which keeps the caller's empty-check chain going.
     */
    private static String getOperatorByMnc(int mnc) {
        switch (mnc) {
            case 0:
                return "PSN";
            case 1:
                return "Indosat Ooredoo";
            case 3:
                return "StarOne";
            case 7:
                return "TelkomFlexi";
            case 8:
                return "AXIS";
            case 9:
                return "Smartfren";
            case 10:
                return "Telkomsel";
            case 11:
                return "XL";
            case 20:
                return "TELKOMMobile";
            case 21:
                return "IM3";
            case 27:
                return "Ceria";
            case 28:
                return "Fren/Hepi";
            case 88:
                return "BOLT";
            case 89:
                return "Three";
            case 99:
                return "Esia";
        }
        return null;
    }

    /**
     * Unlike getDeviceIdBySlot, the name is matched loosely. Every public method whose name
     * contains the given text and whose parameter list is exactly one int qualifies. The chosen
     * name is then invoked as a public method through getOpByReflection. The result is null when
     * nothing matches or when the call fails.
     */
    private static String getOutput(Context context, String method, int slotID) {

        String predictedMethodName = method;
        String result = null;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        String reflectionMethod = null;
        try {
            telephonyClass = Class.forName(telephonyManager.getClass()
                    .getName());
            Method[] methods = telephonyClass.getMethods();
            // the last matching method taking a single int wins
            for (Method mthd : methods) {
                String name = mthd.getName();
                // contains() means a method named with extra text around the given fragment also
                // matches, not only an exact name.
                if (name.contains(predictedMethodName)) {
                    String params = "";
                    for (Class<?> pType : mthd.getParameterTypes()) {
                        // Type names are joined without separators: (int) gives "int", (int, int)
                        // gives "intint", and no parameters gives "", so only the single-int form
                        // passes the check below.
                        params += pType.getName();
                    }
                    if (params.equals("int")) {
                        reflectionMethod = name;
                    }
                }
            }

        } catch (ClassNotFoundException e1) {
            // reflectionMethod stays null on this path, so no call is made and null is returned.
            e1.printStackTrace();
        }

        try {

            if (reflectionMethod != null) {
                result = getOpByReflection(telephonyManager, reflectionMethod,
                        slotID, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * slotID -1 selects the no-argument form of the method, and any other value passes the slot as
     * one int. isPrivate chooses getDeclaredMethod (methods declared on that exact class, of any
     * visibility) over getMethod (public methods, including inherited ones). Every exception is
     * swallowed, so the caller only ever sees a string or null.
     */
    private static String getOpByReflection(TelephonyManager telephonyManager,
                                            String predictedMethodName, int slotID, boolean isPrivate) {

        String result = null;
        try {

            Class<?> telephonyClass = Class.forName(telephonyManager
                    .getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;

            Method getSimID;

            if (slotID != -1) {
                if (isPrivate) {
                    getSimID = telephonyClass.getDeclaredMethod(
                            predictedMethodName, parameter);
                } else {
                    getSimID = telephonyClass.getMethod(
                            predictedMethodName, parameter);
                }
            } else {
                if (isPrivate) {
                    getSimID = telephonyClass.getDeclaredMethod(predictedMethodName);
                } else {
                    getSimID = telephonyClass.getMethod(predictedMethodName);
                }
            }

            // Built for both branches, but passed to invoke only when a slot is given.
            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;

            if (getSimID != null) {
                Object ob_phone;
                if (slotID != -1) {
                    ob_phone = getSimID.invoke(telephonyManager,
                            obParameter);
                } else {
                    ob_phone = getSimID.invoke(telephonyManager);
                }

                // The result of any type is turned into text with toString, so a number or
                // CharSequence comes back as a String.
                if (ob_phone != null) {
                    result = ob_phone.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * A checked exception, so callers of getDeviceIdBySlot must handle it. Every caller in
     * getInstance catches it and moves on to the next source.
     */
    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }

}
