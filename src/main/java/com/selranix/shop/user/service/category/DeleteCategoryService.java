/*
 * Deletes the session user's categories one id at a time, from a list, or all at once. Each path
 * first checks the session role and returns silently if deletion is not allowed. The single-id
 * path and deleteAllCategory both walk each category's property set: they break the link between
 * each property and its value, save both sides, and delete value and property by id.
 * UpdateProductRepository is then called with the category or user id before the category rows are
 * deleted.
 */
package com.selranix.shop.user.service.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Property;
import com.selranix.shop.domain.store.product.Value;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.product.UpdateProductRepository;
import com.selranix.shop.repository.product.customfield.PropertyRepository;
import com.selranix.shop.repository.product.customfield.ValueRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteCategoryService extends UserRepositoryService {

    @Autowired
    CateRepository cateRepository;
    @Autowired
    UpdateProductRepository updateProductRepository;
    @Autowired
    PropertyRepository propertyRepository;
    @Autowired
    ValueRepository valueRepository;

    @Autowired
    ProductRepository productRepository;

    public DeleteCategoryService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * The role check lives in deleteIdCommon, so deleteIds repeats it for every id.
     */
    public void deleteId(long id) {
        deleteIdCommon(id);
    }

    private void deleteIdCommon(long id) {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
            return;
        // The lookup is scoped to the username, so an id owned by another user is skipped without
        // error.
        Optional<Category> o = cateRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),
                id);
        if (o.isPresent()) {
            Category category = o.get();
            category.setProperties(null);
            Set<Property> sets = category.getKeyPairValues();
            if (sets != null) {
                // unlink each property from its value before deleting both
                for (Property e : sets) {
                    Value v = e.getValue();
                    if (v != null) {
                        // A failed save is swallowed and the loop carries on with the unsaved
                        // reference, so the deletes by id below still run.
                        try {
                            v.setProperty(null);
                            v=valueRepository.save(v);
                        } catch (Exception e1) {
                        }
                        try {
                            e.setValue(null);
                            e=propertyRepository.save(e);
                        } catch (Exception e1) {
                        }
                        System.out.println("deleteId Value "+v.getId());
                        valueRepository.deleteId(v.getId());
                    }
                    System.out.println("deleteId Property "+e.getId());
                    // Runs for every property, including those that had no value.
                    propertyRepository.deleteId(e.getId());
                }
            }
            // Cleared and saved before the delete, so the category no longer holds the properties
            // just removed by id.
            category.setKeyPairValues(null);
            category=cateRepository.save(category);
            // Passes the saved category's id, so this call runs while the category row still
            // exists, ahead of the delete by username and id.
            updateProductRepository.removeCategory(category.getId());
            cateRepository.deleteByUser_UsernameAndId(mySessionInfo.getUsername(), category.getId());
        }
    }

    /**
     * Each id goes through its own role check and lookup, and a null element throws
     * NullPointerException when unboxed to long.
     */
    public void deleteIds(List<Long> ids) {
        for (Long id : ids) {
            deleteIdCommon(id);
        }
    }

    /**
     * Bulk delete for the username, without the property and value unlinking that deleteIdCommon
     * and deleteAllCategory perform.
     */
    public void deleteAllWithData() {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
            return;
        cateRepository.deleteAllByUser_Username(mySessionInfo.getUsername());
    }

    public void deleteAllCategory() {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
            return;
        User u = mySessionInfo.getCurrentUser();
        // Works from the categories loaded on the session User, not from a fresh query.
        Set<Category> cats = u.getCategories();
        for (Category item : cats) {
            Set<Property> sets = item.getKeyPairValues();
            if (sets != null) {
                for (Property e : sets) {
                    Value v = e.getValue();
                    if (v != null) {
                        try {
                            v.setProperty(null);
                            v = valueRepository.save(v);

                        } catch (Exception e1) {
                        }
                        try {
                            e.setValue(null);
                            e = propertyRepository.save(e);
                        } catch (Exception e1) {
                        }
                        System.out.println("deleteId Value " + v.getId());
                        valueRepository.deleteId(v.getId());
                    }
                    System.out.println("deleteId Property " + e.getId());
                    propertyRepository.deleteId(e.getId());
                }
            }
            item.setKeyPairValues(null);
            // The save result goes only into the loop variable, so the set still holds the earlier
            // instances.
            item = cateRepository.save(item);
        }
        // Runs once for all of the user's categories by user id, after the per-category cleanup.
        updateProductRepository.removeCategoryOfUser(u.getId());
        // The loaded collection cascades to its categories and would save them again at flush.
        cats.clear();
        // Deletes the rows by username only after the loaded collection has been emptied.
        cateRepository.deleteAllByUser_Username(mySessionInfo.getUsername());
    }
}
