/*
 * Manages the session user's child users. It generates unused usernames and user ids, looks up and
 * counts children scoped by the session username, and checks and encodes passwords with BCrypt. It
 * also keeps a timekeeping code in the current user's properties map: newTimekeepingCode writes
 * and saves it, and getTimekeepingCode reads it back. Passwords are hashed only through save or
 * updatePassWord; update stores the user as given.
 */
package com.selranix.shop.admin.service.user;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RandomUser;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

import staticdata.AutoTimeKeeping;

@Service
public class SalemanService extends UserRepositoryService {

    @Autowired
    private BCryptPasswordEncoder bCryptPasswordEncoder;

    @Autowired
    UserRepository repo;
    @Autowired
    OperationRepository operationRepository;

    public SalemanService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }


    public User logedinUser() {
        return mySessionInfo.getCurrentUser();
    }


    /**
     * Draws random names until none matches an existing child username of the session user. The
     * loop has no cap on attempts.
     */
    public String generateUser() {
        String employee;
        User u;
        do {
            employee = RandomUser.randomEmployee();
            u = repo.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), employee);
        } while (u != null);
        return employee;
    }

    /**
     * Same retry loop as generateUser, but each random value is checked against the children's
     * userId field instead of username.
     */
    public String generateUserId() {
        String employee;
        User u;
        do {
            employee = RandomUser.randomUser();
            u = repo.findByParent_UsernameAndUserId(mySessionInfo.getUsername(), employee);
        } while (u != null);
        return employee;
    }


    public List<User> findAllChild(HttpSession httpSession, long id) {
        String loginUser = (String) httpSession.getAttribute("loginUser");
        repo.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), loginUser);
        return repo.getUserOfOp(mySessionInfo.getUsername(), Long.valueOf(id));
    }


    public Optional<User> findById(long id) {
        return repo.findByParent_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    public User findChild(HttpSession httpSession, long id, String uid) {
        return repo.getUserUid(mySessionInfo.getUsername(), id, uid);
    }

    /**
     * The new value overwrites any earlier "timekeepingcode" property and the user is saved, so
     * only the latest code is returned by getTimekeepingCode.
     */
    public String newTimekeepingCode() {
        User u = mySessionInfo.getCurrentUser();
        String code = AutoTimeKeeping.generate();
        u.getProperties().put("timekeepingcode", code);
        repo.save(u);
        return code;
    }

    /**
     * Returns null when no code has been generated yet, because the key is then absent from the
     * properties map.
     */
    public String getTimekeepingCode() {
        User u = mySessionInfo.getCurrentUser();
        return u.getProperties().get("timekeepingcode");
    }

    public int allChildren() {
        return (int) repo.countByParent_Username(mySessionInfo.getUsername());
    }


    /**
     * Checks the raw oldpassword against the session user's stored BCrypt hash. It returns that
     * user on a match and null otherwise, so callers must test for null.
     */
    public User findByPassword(String oldpassword) {
        User user = mySessionInfo.getCurrentUser();
        boolean isPasswordMatches = bCryptPasswordEncoder.matches(oldpassword, user.getPassword());
        if (isPasswordMatches == true) {
            return user;
        }
        return null;
    }

    /**
     * The password field of u must hold plain text. It is hashed in place before saving, so an
     * already hashed value would be hashed again.
     */
    public void updatePassWord(User u) {
        u.setPassword(bCryptPasswordEncoder.encode(u.getPassword()));
        repo.save(u);
    }

    public void update(User user) {
        repo.save(user);
    }

    /**
     * Overload that also passes a username to getUserOfOp alongside the session username and id.
     */
    public List<User> findAllChild(HttpSession httpSession, long id, String username) {
        String loginUser = (String) httpSession.getAttribute("loginUser");
        repo.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), loginUser);
        return repo.getUserOfOp(mySessionInfo.getUsername(), id, username);
    }

    public User findByUser_UsernameAndUsername(String username) {
        return repo.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), username);
    }


    /**
     * Returns a count, not a user: the number of the session user's children with that phone, so 0
     * means no child uses it.
     */
    public long findByUser_UsernameAndPhone(String phone) {
        return repo.countByParent_UsernameAndPhone(mySessionInfo.getUsername(), phone);
    }

    /**
     * Likewise a count, here of the session user's children with the given email.
     */
    public long findByUser_UsernameAndEmail(String email) {
        return repo.countByParent_UsernameAndEmail(mySessionInfo.getUsername(), email);
    }


    /**
     * Hashes the plain password in place, then returns the entity the repository saved, which
     * callers should use instead of u.
     */
    public User save(User u) {
        u.setPassword(bCryptPasswordEncoder.encode(u.getPassword()));
        return repo.save(u);
    }
}
