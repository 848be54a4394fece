// Stand-in for the app's backend: the account answers (SMS, login, passwords, profile, feedback, recharge, push binding).
package com.lanbeto.ycyl.server;

import com.lanbeto.ycyl.server.Store.Feedback;
import com.lanbeto.ycyl.server.Store.PushBind;
import com.lanbeto.ycyl.server.Store.Recharge;
import com.lanbeto.ycyl.server.Store.Record;
import com.lanbeto.ycyl.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Accounts: SMS codes, registration, login (password, dynamic code, open platform), profile,
 * passwords and payment passwords, mobile binding, avatar, feedback, balance records, recharge
 * and push binding.
 */
final class AccountApi {

	/**
	 * The whole string must match: a "1" then ten more digits, so "13800138000" passes while
	 * "+8613800138000" or a ten-digit number fails.
	 */
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");

	/**
	 * Accounts fetched from the store are changed in place by assigning their fields; no handler
	 * here calls a separate save.
	 */
	private final Store store;

	AccountApi(Store store) {
		this.store = store;
	}

	/** LoginData; the passwords only say whether one is set, no mobile is left out, no birthday is "0" */
	static Map<String, Object> loginData(User u) {
		// Json.obj takes alternating keys and values; credit and integral go out as strings, while
		// allow_money goes out as stored.
		return Json.obj("userid", u.userid, "nickname", u.nickname, "mobile", u.mobile.isEmpty() ? null : u.mobile,
				"email", u.email, "avatar", u.avatar, "birthday", u.birthday.isEmpty() ? "0" : u.birthday, "sex", u.sex,
				"password", u.password.isEmpty() ? "" : Store.md5(u.password),
				"pay_password", u.pay_password.isEmpty() ? "" : Store.md5(u.pay_password),
				"allow_money", u.allow_money, "credit", String.valueOf(u.credit), "integral", String.valueOf(u.integral));
	}

	/**
	 * Plain answers carrying only an info text go through ok and fail; handlers that also send
	 * data call HttpResponse.json with Json.ok or Json.fail directly.
	 */
	private static HttpResponse ok(String info) {
		return HttpResponse.json(Json.ok(info));
	}

	private static HttpResponse fail(String info) {
		return HttpResponse.json(Json.fail(info));
	}

	private static String defaultNickname(String mobile) {
		// Keeps the last four characters, with Math.max guarding shorter input: "13800138000"
		// gives "用户8000", "12" gives "用户12".
		return "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
	}

	// ---- SMS ----

	/**
	 * send_sms: phone (must be new for registration and binding), phone + type=backPass (must be
	 * registered), phone + noCheckPhone=1, or auth holding "phone=..&noCheckPhone=1".
	 */
	HttpResponse sendSms(HttpRequest r) {
		String phone = r.get("phone");
		String type = r.get("type", "");
		boolean noCheck = "1".equals(r.get("noCheckPhone"));
		// When auth is given it replaces both phone and noCheckPhone from the query, even if the
		// decoded map lacks them; an unreadable auth fails before any phone check.
		if (r.get("auth") != null) {
			Map<String, String> auth = Auth.read(r.get("auth"));
			if (auth == null) {
				return fail("参数错误");
			}
			phone = auth.get("phone");
			noCheck = "1".equals(auth.get("noCheckPhone"));
		}
		if (phone == null || !PHONE.matcher(phone).matches()) {
			return fail("手机号格式不正确");
		}
		User owner = store.userByMobile(phone);
		// backPass needs a registered number; every other type needs an unused one unless noCheck
		// is "1", which lets a code go to a registered number.
		if ("backPass".equals(type)) {
			if (owner == null) {
				return fail("该手机号未注册");
			}
		} else if (!noCheck && owner != null) {
			return fail("该手机号已注册");
		}
		// The code is only stored, never returned in the answer; the handlers below verify it
		// through store.useSmsCode.
		store.newSmsCode(phone);
		return ok("验证码已发送，请注意查收");
	}

	// ---- registration and login ----

	/** register?auth=(phone=..\tpwd=..)&authcode= */
	HttpResponse register(HttpRequest r) {
		// The checks run in order: format, not yet registered, password length, then the SMS code
		// last.
		Map<String, String> auth = Auth.read(r.get("auth"));
		if (auth == null || auth.get("phone") == null || auth.get("pwd") == null) {
			return fail("参数错误");
		}
		String phone = auth.get("phone");
		if (!PHONE.matcher(phone).matches()) {
			return fail("手机号格式不正确");
		}
		if (store.userByMobile(phone) != null) {
			return fail("该手机号已注册");
		}
		// Under six characters fails: "12345" is refused, "123456" passes.
		if (auth.get("pwd").length() < 6) {
			return fail("密码长度至少六位");
		}
		if (!store.useSmsCode(phone, r.get("authcode"))) {
			return fail("验证码错误");
		}
		User u = store.newUser();
		u.mobile = phone;
		u.password = auth.get("pwd");
		u.nickname = defaultNickname(phone);
		// Unlike login, the answer carries no account data.
		return ok("注册成功");
	}

	/** login?auth=(user=..\tpwd=..) or (user=..&dynamic=code) */
	HttpResponse login(HttpRequest r) {
		Map<String, String> auth = Auth.read(r.get("auth"));
		if (auth == null || auth.get("user") == null) {
			return fail("登录信息有误");
		}
		String name = auth.get("user");
		User u;
		// The mere presence of a dynamic key picks the SMS-code branch, whatever pwd holds.
		if (auth.containsKey("dynamic")) {
			if (!store.useSmsCode(name, auth.get("dynamic"))) {
				return fail("动态码错误");
			}
			u = store.userByMobile(name);
			// An unknown number gets a new account with no password, so password login fails for
			// it until setpwd gives it one.
			if (u == null) {
				u = store.newUser();
				u.mobile = name;
				u.nickname = defaultNickname(name);
			}
		} else {
			u = store.userByLogin(name);
			// Accounts with an empty password are refused here, so an empty or missing pwd never
			// matches them; a missing pwd gives null, which equals nothing.
			if (u == null || u.password.isEmpty() || !u.password.equals(auth.get("pwd"))) {
				return fail("用户名或密码错误");
			}
		}
		return HttpResponse.json(Json.ok("登录成功", "data", loginData(u)));
	}

	/** openLogin?open_id&nickname&avatar&sex: the account bound to an open platform id */
	HttpResponse openLogin(HttpRequest r) {
		String openId = r.get("open_id");
		// The literal text "null" counts as missing, here and for nickname, avatar and sex below.
		if (openId == null || openId.isEmpty() || "null".equals(openId)) {
			return fail("授权信息有误");
		}
		User u = store.userByOpenId(openId);
		// Only the first login for an open_id creates the account; later logins return the stored
		// profile and ignore the nickname, avatar and sex sent.
		if (u == null) {
			u = store.newUser();
			u.open_id = openId;
			String nick = r.get("nickname");
			// The fallback uses the id the new account already has, e.g. userid 15 gives "用户15".
			u.nickname = nick == null || "null".equals(nick) ? "用户" + u.userid : nick;
			String avatar = r.get("avatar");
			u.avatar = avatar == null || "null".equals(avatar) ? "" : avatar;
			String sex = r.get("sex");
			u.sex = sex == null || "null".equals(sex) ? "0" : sex;
		}
		return HttpResponse.json(Json.ok("登录成功", "data", loginData(u)));
	}

	// ---- passwords ----

	/** backpass?phone&authcode&pwd */
	HttpResponse resetPassword(HttpRequest r) {
		User u = store.userByMobile(r.get("phone"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		String pwd = r.get("pwd", "");
		// Order of checks: registered number, length of at least six, then the SMS code against
		// the account's own mobile.
		if (pwd.length() < 6) {
			return fail("密码长度至少六位");
		}
		if (!store.useSmsCode(u.mobile, r.get("authcode"))) {
			return fail("验证码错误");
		}
		u.password = pwd;
		return ok("密码重置成功");
	}

	/** setpwd?pwd&uid: a login password for an account that has none (dynamic or open login) */
	HttpResponse setPassword(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		String pwd = r.get("pwd", "");
		// Any non-empty pwd is accepted, with no six-character minimum, and it replaces the stored
		// password whether or not one was set.
		if (pwd.isEmpty()) {
			return fail("登录密码不能为空");
		}
		u.password = pwd;
		return ok("密码设置成功");
	}

	/**
	 * info: with u=pa changes the password (password, newpwd, renewpwd); with usertype=userinfo
	 * saves nickname, sex and birthday; otherwise answers the account's data.
	 */
	HttpResponse info(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		// u=pa is tested first, so it wins over usertype=userinfo when both are sent.
		if ("pa".equals(r.get("u"))) {
			// The old password is compared as plain text; an omitted parameter is compared as "".
			if (!u.password.equals(r.get("password", ""))) {
				return fail("原密码错误");
			}
			String pwd = r.get("newpwd", "");
			// Six characters already pass: "123456" is accepted, "12345" is not.
			if (pwd.length() < 6) {
				return fail("新密码必须大于6个字符");
			}
			if (!pwd.equals(r.get("renewpwd"))) {
				return fail("两次输入密码不相同");
			}
			u.password = pwd;
			return ok("密码修改成功");
		}
		if ("userinfo".equals(r.get("usertype"))) {
			String nickname = r.get("nickname");
			// Each of nickname, sex and birthday changes only when its parameter is present; a
			// blank nickname stops before sex and birthday are touched and answers data false.
			if (nickname != null) {
				if (nickname.trim().isEmpty()) {
					return HttpResponse.json(Json.fail("昵称不能为空", "data", false));
				}
				u.nickname = nickname.trim();
			}
			String sex = r.get("sex");
			if (sex != null) {
				u.sex = sex;
			}
			String birthday = r.get("birthday");
			if (birthday != null) {
				// Empty or "0" clears the birthday; any other value is stored as
				// Store.dateToSeconds gives it, and loginData turns a cleared one back into "0".
				u.birthday = birthday.isEmpty() || "0".equals(birthday) ? "" : Store.dateToSeconds(birthday);
			}
			return HttpResponse.json(Json.ok("资料修改成功", "data", true));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", loginData(u)));
	}

	/** setPayPwd?uid&paypwd&mobile&code */
	HttpResponse setPayPassword(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		// The request's mobile must equal the bound one, and the SMS code is then checked against
		// the stored mobile, last of all.
		if (u.mobile.isEmpty() || !u.mobile.equals(r.get("mobile"))) {
			return fail("请先绑定手机号");
		}
		String pwd = r.get("paypwd", "");
		if (pwd.isEmpty()) {
			return fail("支付密码不能为空");
		}
		if (!store.useSmsCode(u.mobile, r.get("code"))) {
			return fail("验证码错误");
		}
		u.pay_password = pwd;
		return ok("支付密码设置成功");
	}

	/** editPayPwd?uid&oldpwd&newpwd */
	HttpResponse editPayPassword(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		// Only an existing pay password can be edited this way; the old one must match exactly and
		// no SMS code is asked.
		if (u.pay_password.isEmpty()) {
			return fail("尚未设置支付密码");
		}
		if (!u.pay_password.equals(r.get("oldpwd"))) {
			return fail("原支付密码错误");
		}
		String pwd = r.get("newpwd", "");
		if (pwd.isEmpty()) {
			return fail("新密码不能为空");
		}
		u.pay_password = pwd;
		return ok("支付密码修改成功");
	}

	/** findPayPwd?uid&mobile&code&pwd&paypwd */
	HttpResponse findPayPassword(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		// Three proofs are needed: the bound mobile, the login password and the SMS code, so an
		// account without a login password cannot use this route.
		if (u.mobile.isEmpty() || !u.mobile.equals(r.get("mobile"))) {
			return fail("手机号与绑定手机号不符");
		}
		if (u.password.isEmpty() || !u.password.equals(r.get("pwd"))) {
			return fail("登录密码错误");
		}
		String pwd = r.get("paypwd", "");
		if (pwd.isEmpty()) {
			return fail("新支付密码不能为空");
		}
		if (!store.useSmsCode(u.mobile, r.get("code"))) {
			return fail("验证码错误");
		}
		u.pay_password = pwd;
		return ok("支付密码重置成功");
	}

	/** bandInfo?uid&type=mobile&val&code&loginSrc[&pwd&oldVal] */
	HttpResponse bindMobile(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (!"mobile".equals(r.get("type"))) {
			return fail("不支持的绑定类型");
		}
		String mobile = r.get("val", "");
		if (!PHONE.matcher(mobile).matches()) {
			return fail("请输入正确的手机号");
		}
		User owner = store.userByMobile(mobile);
		// A number already bound to this same account passes, so binding it again is allowed.
		if (owner != null && owner != u) {
			return fail("该手机号已被绑定");
		}
		// Only loginSrc "0" also asks for the login password and old number; oldVal defaults to
		// "", which matches an account with no mobile yet.
		if ("0".equals(r.get("loginSrc"))) {
			if (u.password.isEmpty() || !u.password.equals(r.get("pwd"))) {
				return fail("登录密码错误");
			}
			if (!u.mobile.equals(r.get("oldVal", ""))) {
				return fail("原手机号不符");
			}
		}
		// The code is checked against the new number, not the old one.
		if (!store.useSmsCode(mobile, r.get("code"))) {
			return fail("验证码错误");
		}
		u.mobile = mobile;
		return ok("手机号绑定成功");
	}

	// ---- avatar ----

	/** useravatar.php on the image host: multipart id + uploadfile; answers the new image URL */
	HttpResponse uploadAvatar(HttpRequest r) {
		// This handler reads id rather than uid.
		User u = store.user(r.get("id"));
		if (u == null) {
			return HttpResponse.json(Json.fail("用户不存在"));
		}
		byte[] file = r.files.get("uploadfile");
		if (file == null || file.length == 0) {
			return HttpResponse.json(Json.fail("请选择图片"));
		}
		// Keys look like "/avatar/7_<millis>.jpg"; the URL sent back is IMAGE_HOST followed by the
		// key without its leading slash.
		String path = "/avatar/" + u.userid + "_" + System.currentTimeMillis() + ".jpg";
		store.uploads.put(path, file);
		return HttpResponse.json(Json.ok("上传成功", "data", CatalogApi.IMAGE_HOST + path.substring(1)));
	}

	/** safeavatar?uid&url: makes an uploaded image the account's avatar */
	HttpResponse saveAvatar(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		String url = r.get("url", "");
		// Reverses uploadAvatar's mapping: strips IMAGE_HOST, adds back the slash and requires
		// that key in uploads, so only URLs uploadAvatar produced are accepted.
		if (!url.startsWith(CatalogApi.IMAGE_HOST)
				|| !store.uploads.containsKey("/" + url.substring(CatalogApi.IMAGE_HOST.length()))) {
			return fail("头像地址无效");
		}
		u.avatar = url;
		return HttpResponse.json(Json.ok("头像保存成功", "data", url));
	}

	// ---- feedback ----

	/** mobile/feedback?src&content&uid&email&uname */
	HttpResponse feedback(HttpRequest r) {
		String content = r.get("content", "").trim();
		if (content.isEmpty()) {
			return fail("反馈内容不能为空");
		}
		Feedback f = new Feedback();
		f.uid = r.get("uid", "");
		f.content = content;
		// src defaults to 2; unreadReplies counts only src 1 entries as replies.
		f.src = r.getInt("src", 2);
		f.creatime = Store.now();
		store.feedbacks.add(f);
		return ok("感谢您的反馈");
	}

	/**
	 * Gathers both directions of one uid's dialogue, newest first by creatime; the match is exact,
	 * so uid "" gathers entries sent without one.
	 */
	private List<Feedback> dialogue(String uid) {
		List<Feedback> list = new ArrayList<Feedback>();
		for (Feedback f : store.feedbacks) {
			if (f.uid.equals(uid)) {
				list.add(f);
			}
		}
		Collections.sort(list, new Comparator<Feedback>() {
			@Override
			public int compare(Feedback a, Feedback b) {
				return Long.compare(b.creatime, a.creatime);
			}
		});
		return list;
	}

	/** getfeedback?uid&page&num: the dialogue, newest page first; the replies count as read */
	HttpResponse feedbackList(HttpRequest r) {
		String uid = r.get("uid", "");
		List<Feedback> all = dialogue(uid);
		// At least 1, which keeps the page count below from dividing by zero.
		int num = Math.max(1, r.getInt("num", 20));
		List<Object> data = new ArrayList<Object>();
		for (Feedback f : Json.page(all, r.getInt("page", 1), num)) {
			data.add(Json.obj("content", f.content, "creatime", String.valueOf(f.creatime), "src", f.src));
			// Every entry on the returned page is marked read, including the user's own; entries
			// on other pages keep their flag.
			f.read = true;
		}
		// Rounds up: 45 entries at 20 per page give (45 + 19) / 20 = 3 pages, and no entries give
		// 0.
		int pages = (all.size() + num - 1) / num;
		return HttpResponse.json(Json.ok("获取成功", "totalPage", pages, "data", data));
	}

	/** isRead?uid: info "1" when a reply is unread */
	HttpResponse unreadReplies(HttpRequest r) {
		String uid = r.get("uid", "");
		for (Feedback f : store.feedbacks) {
			// Answers "1" at the first unread src 1 entry for this uid; otherwise "0".
			if (f.uid.equals(uid) && f.src == 1 && !f.read) {
				return HttpResponse.json(Json.ok("1"));
			}
		}
		return HttpResponse.json(Json.ok("0"));
	}

	// ---- balance records and recharge ----

	/** rechargeList?uid&num&page */
	HttpResponse records(HttpRequest r) {
		String uid = r.get("uid", "");
		List<Record> list = new ArrayList<Record>();
		for (Record rec : store.records) {
			if (rec.uid.equals(uid)) {
				list.add(rec);
			}
		}
		// Newest first like the feedback dialogue, but this answer carries no totalPage.
		Collections.sort(list, new Comparator<Record>() {
			@Override
			public int compare(Record a, Record b) {
				return Long.compare(b.creatime, a.creatime);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Record rec : Json.page(list, r.getInt("page", 1), Math.max(1, r.getInt("num", 20)))) {
			data.add(Json.obj("creatime", String.valueOf(rec.creatime), "sName", rec.sName, "money", rec.money));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	/** recharge?money&uid: a recharge order, paid later through a gateway */
	HttpResponse recharge(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		double money = r.getDouble("money");
		// NaN and non-positive amounts fail, e.g. 0 or -5.
		if (Double.isNaN(money) || money <= 0) {
			return fail("充值金额有误");
		}
		// Only an order is created and its cid returned; the balance is untouched and nothing in
		// this class marks the order paid.
		Recharge rc = store.newRecharge(u.userid, money);
		return HttpResponse.json(Json.ok("充值订单已生成", "data", rc.cid));
	}

	/** rechargeStatus?cid: info "交易成功" once the gateway has reported the payment */
	HttpResponse rechargeStatus(HttpRequest r) {
		Recharge rc = store.recharge(r.get("cid", ""));
		if (rc == null) {
			return fail("充值订单不存在");
		}
		// An unpaid order answers a failure, so the client tells the states apart by status as
		// well as by info.
		return rc.paid ? ok("交易成功") : fail("充值尚未完成");
	}

	// ---- push ----

	/** UserInfo/manualbind?uid&channel_id&type&identifier_id&cityname: remembers which uid a channel belongs to */
	HttpResponse pushBind(HttpRequest r) {
		String channel = r.get("channel_id", "");
		if (channel.isEmpty()) {
			return fail("缺少channel_id");
		}
		PushBind bind = null;
		// If several binds share the channel, the loop keeps the last one.
		for (PushBind b : store.pushBinds) {
			if (b.channel_id.equals(channel)) {
				bind = b;
			}
		}
		if (bind == null) {
			bind = new PushBind();
			bind.channel_id = channel;
			store.pushBinds.add(bind);
		}
		// The uid is overwritten on every call, with "" when omitted; type, identifier_id and
		// cityname are not stored.
		bind.uid = r.get("uid", "");
		return ok("绑定成功");
	}
}
