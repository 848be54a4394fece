package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.click;
import static com.lanbeto.ycyl.TestSupport.follow;
import static com.lanbeto.ycyl.TestSupport.freshPhone;
import static com.lanbeto.ycyl.TestSupport.showTab;
import static com.lanbeto.ycyl.TestSupport.startedFrom;
import static com.lanbeto.ycyl.TestSupport.text;
import static com.lanbeto.ycyl.TestSupport.type;
import static com.lanbeto.ycyl.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.mine.AccountPwdSettingActivity;
import com.lanbeto.ycyl.main.mine.FoundBackPassword;
import com.lanbeto.ycyl.main.mine.ModifyPassWordActivity;
import com.lanbeto.ycyl.main.mine.PersonalProfileActivity;
import com.lanbeto.ycyl.main.mine.ProfileActivity;
import com.lanbeto.ycyl.main.mine.RebindMobileActivity;
import com.lanbeto.ycyl.main.mine.RegistWithPhoneActivity;
import com.lanbeto.ycyl.main.mine.payment.FoundBackPayment;
import com.lanbeto.ycyl.main.mine.payment.ModifyPaymentPwd;
import com.lanbeto.ycyl.main.mine.payment.PaymentPwdSettings;
import com.lanbeto.ycyl.server.StandInServer;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.CryptoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Accounts: signing in and out, registering, passwords, mobile and profile, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ActivityController<FragmentMainActivity> main;

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    private FragmentMainActivity openMine() {
        main = Robolectric.buildActivity(FragmentMainActivity.class).setup();
        return showTab(main.get(), 3);
    }

    /** the Mine tab shown again once the screen above it has closed */
    private FragmentMainActivity backToMine() {
        main.pause().stop().restart().start().resume();
        return main.get();
    }

    private static void waitFinished(Activity a) {
        TestSupport.waitUntil(() -> a.isFinishing());
    }

    /** taps a "get code" button and types the code the phone received */
    private static void smsCode(Activity a, int button, String phone, int codeField) {
        String before = StandInServer.smsCode(phone);
        int toasts = ShadowToast.shownToastCount();
        click(a, button);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts && StandInServer.smsCode(phone) != null
                && !StandInServer.smsCode(phone).equals(before));
        type(a, codeField, StandInServer.smsCode(phone));
    }

    /** signs in through the login screen and waits until it closes */
    private static void signIn(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, pwd);
        click(login, R.id.login);
        waitFinished(login);
    }

    /** a new account with a login password, signed in by the registration screen */
    private static String newAccount(String pwd) {
        RegistWithPhoneActivity reg = Robolectric.buildActivity(RegistWithPhoneActivity.class).setup().get();
        String phone = freshPhone();
        type(reg, R.id.mobile_phone_number, phone);
        smsCode(reg, R.id.gain_verify_code, phone, R.id.very_code);
        type(reg, R.id.password, pwd);
        type(reg, R.id.password_comfirmed, pwd);
        click(reg, R.id.register);
        TestSupport.waitUntil(() -> BaseApp.getInstance().getLoginData() != null);
        return phone;
    }

    private ProfileActivity openProfile() {
        FragmentMainActivity mine = openMine();
        click(mine, R.id.my_profile);
        return follow(mine, ProfileActivity.class);
    }

    // ---- the jobs ----

    @Test
    public void loginFromMineShowsTheUser() {
        FragmentMainActivity mine = openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.logout_status).getVisibility());
        click(mine, R.id.login);
        LoginActivity login = follow(mine, LoginActivity.class);
        type(login, R.id.username, "13900139000");
        type(login, R.id.password, "abcdef");
        click(login, R.id.login);
        waitFinished(login);
        mine = backToMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_status).getVisibility());
        assertEquals("美食家", text(mine, R.id.nickname));
    }

    @Test
    public void thirdPartyLoginUsesThePlatformAccount() {
        FragmentMainActivity mine = openMine();
        click(mine, R.id.login);
        LoginActivity login = follow(mine, LoginActivity.class);
        Platform renren = ShareSDK.getPlatform(login, Renren.NAME);
        renren.removeAccount();
        click(login, R.id.renren);
        waitToast("授权失败");
        assertFalse(login.isFinishing());

        String openId = "rr" + System.nanoTime();
        Platform.setAccount(Renren.NAME, openId, "人人用户" + openId.substring(8), "f", "http://img.snackcdn.example/r.png");
        click(login, R.id.title_text_left);
        click(mine, R.id.login);
        login = follow(mine, LoginActivity.class);
        click(login, R.id.renren);
        waitFinished(login);
        renren.removeAccount();
        mine = backToMine();
        assertEquals("人人用户" + openId.substring(8), text(mine, R.id.nickname));

        // an account without a mobile binds one before it sets a payment password
        click(mine, R.id.hint_setting_payment_pwd);
        assertEquals("请先绑定手机", ShadowToast.getTextOfLatestToast());
        RebindMobileActivity bind = follow(mine, RebindMobileActivity.class);
        String phone = freshPhone();
        type(bind, R.id.mobile, phone);
        smsCode(bind, R.id.gain_verify_code, phone, R.id.very_code);
        click(bind, R.id.binding);
        waitFinished(bind);
        follow(bind, PaymentPwdSettings.class);
    }

    @Test
    public void dynamicLoginWithSmsCode() {
        FragmentMainActivity mine = openMine();
        click(mine, R.id.login);
        LoginActivity login = follow(mine, LoginActivity.class);
        click(login, R.id.dynamic_login);
        DynamicLoginActivity dynamic = follow(login, DynamicLoginActivity.class);
        String phone = freshPhone();
        type(dynamic, R.id.phone_number, phone);
        smsCode(dynamic, R.id.gain_dynamic_code, phone, R.id.dynamic_code);
        assertFalse(dynamic.findViewById(R.id.gain_dynamic_code).isEnabled());
        assertTrue(text(dynamic, R.id.gain_dynamic_code).endsWith("s"));
        click(dynamic, R.id.dynamic_login);
        waitFinished(dynamic);
        mine = backToMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_status).getVisibility());
        assertEquals("用户" + phone.substring(7), text(mine, R.id.nickname));
    }

    @Test
    public void registerWithPhoneSignsIn() {
        FragmentMainActivity mine = openMine();
        click(mine, R.id.login);
        LoginActivity login = follow(mine, LoginActivity.class);
        click(login, R.id.title_text_right);
        RegistWithPhoneActivity reg = follow(login, RegistWithPhoneActivity.class);
        String phone = freshPhone();
        type(reg, R.id.mobile_phone_number, phone);
        smsCode(reg, R.id.gain_verify_code, phone, R.id.very_code);
        type(reg, R.id.password, "pw1234");
        type(reg, R.id.password_comfirmed, "pw1234");
        click(reg, R.id.register);
        FragmentMainActivity home = showTab(follow(reg, FragmentMainActivity.class), 3);
        assertEquals("用户" + phone.substring(7), text(home, R.id.nickname));
    }

    @Test
    public void logoutFromMine() {
        TestSupport.login("13900139000", "abcdef");
        FragmentMainActivity mine = openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_status).getVisibility());
        click(mine.findViewById(R.id.fragment_mine), R.id.title_text_right);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.logout_status).getVisibility());
        click(mine, R.id.my_profile);
        startedFrom(mine, LoginActivity.class);
    }

    @Test
    public void profileChangesAreSavedOnTheServer() {
        String phone = newAccount("pw1111");
        ProfileActivity profile = openProfile();
        click(profile, R.id.ll_modify_personal_profile);
        PersonalProfileActivity edit = follow(profile, PersonalProfileActivity.class);
        String nick = "阿&" + phone.substring(7); // reserved characters reach the server whole
        type(edit, R.id.nickname, nick);
        click(edit, R.id.ll_change_gender);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(edit, R.id.ll_change_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(edit, R.id.title_text_right);
        waitFinished(edit);

        TestSupport.restartApp(); // a new start shows what the edit saved
        assertEquals(nick, text(openMine(), R.id.nickname));
        for (int i = 0; i < 2; i++) {
            PersonalProfileActivity again = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
            assertEquals(nick, text(again, R.id.nickname));
            assertEquals("女", text(again, R.id.gender));
            assertEquals("1995-03-08", text(again, R.id.birthday));
            signIn(phone, "pw1111"); // then as the server holds it
        }

        // past the top level, the last logo shows alone with no next level
        ReflectionHelpers.setField(BaseApp.getInstance().getLoginData(), "credit", "5000");
        ProfileActivity top = openProfile();
        assertEquals(View.GONE, top.findViewById(R.id.vipx).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.iv_grad).getVisibility());
    }

    @Test
    public void avatarUploadBecomesTheAccountAvatar() {
        String phone = newAccount("pw1111");
        ProfileActivity profile = openProfile();
        click(profile, R.id.ll_modify_personal_profile);
        Intent request = shadowOf(profile).peekNextStartedActivity();
        PersonalProfileActivity edit = follow(profile, PersonalProfileActivity.class);
        type(edit, R.id.nickname, "头像" + phone.substring(7));
        click(edit, R.id.iv_header);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        click(edit, R.id.title_text_right);
        waitFinished(edit);
        assertEquals("保存头像成功", ShadowToast.getTextOfLatestToast());
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), null);
        assertEquals("头像" + phone.substring(7), text(profile, R.id.username));

        TestSupport.restartApp();
        assertTrue(BaseApp.getInstance().getLoginData().getAvatar().matches("http://.*/avatar/.*\\.jpg"));
        signIn(phone, "pw1111");
        assertTrue(BaseApp.getInstance().getLoginData().getAvatar().matches("http://.*/avatar/.*\\.jpg"));
    }

    @Test
    public void modifyPassword() {
        String phone = newAccount("pw1111");
        ProfileActivity profile = openProfile();
        click(profile, R.id.ll_modify_account);
        ModifyPassWordActivity modify = follow(profile, ModifyPassWordActivity.class);
        type(modify, R.id.old_password, "wrong1");
        type(modify, R.id.new_password, "pw2222");
        type(modify, R.id.comfirm_new_password, "pw2222");
        click(modify, R.id.modify_password);
        waitToast("原密码错误");
        assertFalse(modify.isFinishing());
        type(modify, R.id.old_password, "pw1111");
        click(modify, R.id.modify_password);
        waitFinished(modify);
        signIn(phone, "pw2222");
    }

    @Test
    public void foundBackPasswordBySms() {
        String phone = newAccount("pw1111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_password);
        FoundBackPassword found = follow(login, FoundBackPassword.class);
        type(found, R.id.mobile_phone_number, phone);
        smsCode(found, R.id.gain_verify_code, phone, R.id.very_code);
        type(found, R.id.password, "pw3333");
        type(found, R.id.password_comfirmed, "pw3333");
        click(found, R.id.submit);
        waitFinished(found);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(found).getResultCode(), null);
        assertEquals("密码修改成功，请使用新密码重新登录", ShadowToast.getTextOfLatestToast());
        signIn(phone, "pw3333");
    }

    @Test
    public void rebindMobile() {
        newAccount("pw1111");
        ProfileActivity profile = openProfile();
        click(profile, R.id.ll_binded_mobile);
        RebindMobileActivity rebind = follow(profile, RebindMobileActivity.class);
        String newPhone = freshPhone();
        type(rebind, R.id.password, "pw1111");
        type(rebind, R.id.mobile, newPhone);
        smsCode(rebind, R.id.gain_verify_code, newPhone, R.id.very_code);
        click(rebind, R.id.binding);
        waitFinished(rebind);
        TestSupport.restartApp(); // a new start shows the new mobile
        assertEquals(CommonUtil.maskPhone(newPhone), text(openProfile(), R.id.binding_phone));
        signIn(newPhone, "pw1111");
    }

    @Test
    public void paymentPasswordSetModifyAndFoundBack() {
        String phone = newAccount("pw1111");
        FragmentMainActivity mine = openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.hint_setting_payment_pwd).getVisibility());
        click(mine, R.id.hint_setting_payment_pwd);
        PaymentPwdSettings set = follow(mine, PaymentPwdSettings.class);
        smsCode(set, R.id.gain_verify_code, phone, R.id.very_code);
        assertFalse(set.findViewById(R.id.gain_verify_code).isEnabled()); // no second code while it counts down
        type(set, R.id.payment_pwd, "111111");
        type(set, R.id.confirm_payment_pwd, "111111");
        click(set, R.id.submit);
        waitFinished(set);
        mine = backToMine();
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.hint_setting_payment_pwd).getVisibility());
        TestSupport.restartApp(); // the mark outlives a new start
        mine = openMine();
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.hint_setting_payment_pwd).getVisibility());

        click(mine, R.id.my_profile);
        ProfileActivity profile = follow(mine, ProfileActivity.class);
        modifyPayPassword(profile, "111111", "222222");

        click(profile, R.id.ll_modify_payment_pwd);
        ModifyPaymentPwd modify = follow(profile, ModifyPaymentPwd.class);
        click(modify, R.id.find_back_payment_pwd);
        FoundBackPayment found = follow(modify, FoundBackPayment.class);
        smsCode(found, R.id.gain_verify_code, phone, R.id.very_code);
        assertFalse(found.findViewById(R.id.gain_verify_code).isEnabled());
        type(found, R.id.login_pwd, "pw1111");
        type(found, R.id.new_payment_pwd, "333333");
        type(found, R.id.confirm_payment_pwd, "333333");
        click(found, R.id.submit);
        waitFinished(found);

        modifyPayPassword(profile, "333333", "444444");
    }

    /** changes the payment password from the profile screen; the server takes only the right old one */
    private static void modifyPayPassword(ProfileActivity profile, String old, String now) {
        click(profile, R.id.ll_modify_payment_pwd);
        ModifyPaymentPwd modify = follow(profile, ModifyPaymentPwd.class);
        type(modify, R.id.old_payment_pwd, old);
        type(modify, R.id.new_payment_pwd, now);
        type(modify, R.id.confirm_payment_pwd, now);
        click(modify, R.id.sure);
        waitFinished(modify);
    }

    @Test
    public void setLoginPasswordForDynamicAccount() {
        String phone = TestSupport.newUser();
        ProfileActivity profile = openProfile();
        assertEquals("设置登录密码", text(profile, R.id.account_pwd));
        click(profile, R.id.ll_modify_account);
        AccountPwdSettingActivity setting = follow(profile, AccountPwdSettingActivity.class);
        type(setting, R.id.password, "pw5555");
        type(setting, R.id.comfirm_new_password, "pw5555");
        click(setting, R.id.modify_password);
        waitFinished(setting);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(setting).getResultCode(), null);
        signIn(phone, "pw5555");
    }

    // ---- rules and error paths ----

    @Test
    public void loginErrorsKeepTheUserSignedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login);
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13900139000");
        click(login, R.id.login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong-pass");
        click(login, R.id.login);
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, openMine().findViewById(R.id.logout_status).getVisibility());

        DynamicLoginActivity dynamic = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
        type(dynamic, R.id.phone_number, "1560000");
        click(dynamic, R.id.gain_dynamic_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(dynamic, R.id.phone_number, freshPhone());
        type(dynamic, R.id.dynamic_code, "000000x");
        click(dynamic, R.id.dynamic_login);
        waitToast("动态码错误");
        assertFalse(dynamic.isFinishing());
    }

    @Test
    public void registrationChecksItsInput() {
        RegistWithPhoneActivity reg = Robolectric.buildActivity(RegistWithPhoneActivity.class).setup().get();
        type(reg, R.id.password, "abc");
        assertEquals(View.VISIBLE, reg.findViewById(R.id.hint_password_invalid).getVisibility());
        type(reg, R.id.password, "abcdef");
        assertEquals(View.GONE, reg.findViewById(R.id.hint_password_invalid).getVisibility());
        type(reg, R.id.mobile_phone_number, "12345678901");
        click(reg, R.id.gain_verify_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.mobile_phone_number, "13900139000");
        click(reg, R.id.gain_verify_code);
        waitToast("该手机号已注册");

        String phone = freshPhone();
        type(reg, R.id.mobile_phone_number, phone);
        type(reg, R.id.password, "abc12");
        click(reg, R.id.register);
        assertEquals("密码长度至少六位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password, "abc123");
        type(reg, R.id.very_code, "123");
        type(reg, R.id.password_comfirmed, "abc124");
        click(reg, R.id.register);
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password_comfirmed, "abc123");
        click(reg, R.id.register);
        waitToast("验证码错误");
        assertNull(shadowOf(reg).peekNextStartedActivity());
    }

    @Test
    public void signedUrlsAndDigests() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CryptoUtils.md5("123456"));
        Request request = new Request();
        request.setHost("http://user.diner.example/ver3.1");
        request.setPath("/userinfo/info?");
        Map<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("uid", "7");
        maps.put("nickname", "a b*~");
        maps.put("sex", null);
        request.setMaps(maps);
        // values URL-encoded in order, null as the text null; the sign turns + into %20, * into %2A, %7E into ~
        assertEquals("http://user.diner.example/ver3.1/userinfo/info?uid=7&nickname=a+b*%7E&sex=null&sign="
                + CryptoUtils.md5("7a%20b%2A~null" + CryptoUtils.key), request.getFinalUrl());
    }
}
