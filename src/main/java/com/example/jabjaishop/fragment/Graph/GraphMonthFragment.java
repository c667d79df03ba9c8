package com.example.jabjaishop.fragment.Graph;

import androidx.fragment.app.Fragment;

public class GraphMonthFragment extends Fragment {
}
