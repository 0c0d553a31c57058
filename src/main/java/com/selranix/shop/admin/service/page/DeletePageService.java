/*
 * Deletes the session user's pages along with the media attached to them, both the records and the
 * files. deleteId and deleteIds send every id through deleteIdCommon, while deleteAll walks the
 * user's whole page list. Both paths call cacheCleaner for each page and run removeMedia on it
 * before any page rows are deleted. Each path first checks the session role with
 * RoleConstant.deleteRole and returns quietly if it is refused.
 */
package com.selranix.shop.admin.service.page;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.repository.media.MediaRepository;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeletePageService extends UserRepositoryService {

    @Autowired
    PageRepository pageRepository;

    @Autowired
    MediaRepository mediaRepository;

    @Autowired
    CacheCleaner cacheCleaner;

    /**
     * Base folder for uploaded media; removeMedia appends "/" + username + "/" + name to it, and
     * does the same with thumbFolder.
     */
    @Value("${server.data.filelocation}")
    private String uploadFolder;

    @Value("${server.data.thumb}")
    private String thumbFolder;

    public DeletePageService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void deleteId(long id) {
        this.deleteIdCommon(id);
    }

    public void deleteIds(List<Long> ids) {
        // The role check runs inside deleteIdCommon, so it repeats for each id; an empty list does
        // nothing.
        for (long id : ids) {
            this.deleteIdCommon(id);
        }
    }

    public void deleteAll() {
        // A refused role returns without an exception, so callers cannot tell a skipped delete
        // from a completed one.
        if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false) {
            return;
        }
        for (Page page : pageRepository.findByUser_Username(mySessionInfo.getUsername())) {
            cacheCleaner.delete("onlinestore-page-detail", page.getId());
            removeMedia(page.getMedias());
        }
        // Runs after the loop, so each page's media is already detached and deleted before the
        // page rows are removed.
        pageRepository.deleteByUser_Username(mySessionInfo.getUsername());
    }

    public void deleteAllWithData() {

    }

    protected void deleteIdCommon(long id) {
        if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false) {
            return;
        }
        // The lookup is scoped to the session username, so a missing id or one owned by another
        // user gives empty and nothing is deleted.
        Optional<Page> op = pageRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
        if (op.isPresent()) {
            Page page = op.get();
            cacheCleaner.delete("onlinestore-page-detail", page.getId());
            removeMedia(page.getMedias());
            pageRepository.deleteByUser_UsernameAndId(mySessionInfo.getUsername(), id);
        }
    }

    // detach each media from the page, then delete its record, file and thumbnail
    private void removeMedia(Set<Media> medias) {
        for (Media m : medias) {
            m.setPage(null);
            m = mediaRepository.save(m);
            mediaRepository.deleteById(m.getId());
            // File.delete signals failure only through its boolean, which is not read, so a
            // missing file is passed over and the loop continues.
            new File(uploadFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
            new File(thumbFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
        }
    }

}
